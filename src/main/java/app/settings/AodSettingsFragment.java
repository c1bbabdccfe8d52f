package app.settings;

import recycler.ItemAdapter;

import app.battery.ClockDesigns;

import ui.OnItemClickListener;

import lazy.Lazy;

import collections.CollectionSizes;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

import prefs.DefaultPreferences;

import clocks.ClockDesign;

import com.prilanix.alwaysondisplay.views.SliderPreference;
import com.prilanix.alwaysondisplay.views.viewholders.imageselection.ImageSelectionPreference;
import com.google.android.material.slider.Slider;

import checks.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;

import sheet.AppPreferences;

import text.StringParsing;

import items.ColorItem;

import screens.BaseSettingsFragment;

public final class AodSettingsFragment extends BaseSettingsFragment {
    public final Lazy primaryCheckBox;
    public final Lazy secondaryCheckBox;

    /**
     * Each lookup waits until the first getValue call, which has to come after onCreatePreferences
     * has inflated the preference tree.
     */
    public AodSettingsFragment() {
        Lazy lazy;
        CheckBoxPreferenceSupplier checkBoxPreferenceSupplier = new CheckBoxPreferenceSupplier(
                this,
                0
        );
        lazy = new Lazy(checkBoxPreferenceSupplier);
        this.primaryCheckBox = lazy;
        CheckBoxPreferenceSupplier checkBoxPreferenceSupplier2 = new CheckBoxPreferenceSupplier(
                this,
                1
        );
        lazy = new Lazy(checkBoxPreferenceSupplier2);
        this.secondaryCheckBox = lazy;
    }

    @Override
    public final void onCreatePreferences(String str) {
        // The resource has to be inflated before any findPreference call below, including the
        // first getValue on either lazy field.
        setPreferencesFromResource(2132148232, str);
        Preference preference = findPreference("show_notification_aod_pro");
        Preference mediaControlsPreference = findPreference("show_media_player_controls_pro");
        // The same Lazy instances are read again further down, so both reads refer to the same
        // preference objects.
        Lazy lazy = this.primaryCheckBox;
        final CheckBoxPreference checkBoxPreference2 = (CheckBoxPreference) lazy.getValue();
        if (checkBoxPreference2 != null) {
            checkBoxPreference2.E = new PreferenceListener(this, 0);
        }
        Lazy secondaryLazy = this.secondaryCheckBox;
        final CheckBoxPreference checkBoxPreference3 = (CheckBoxPreference) secondaryLazy.getValue();
        if (checkBoxPreference3 != null) {
            checkBoxPreference3.E = new PreferenceListener(this, 1);
        }
        if (preference != null) {
            preference.F = new PreferenceListener(this, 2);
        }
        if (mediaControlsPreference != null) {
            mediaControlsPreference.F = new PreferenceListener(this, 3);
        }
        // z is always true, so both checkboxes get v(true) and both pro preferences get v(false).
        final boolean z = true;
        final CheckBoxPreference checkBoxPreference4 = (CheckBoxPreference) lazy.getValue();
        if (checkBoxPreference4 != null) {
            checkBoxPreference4.v(z);
        }
        if (preference != null) {
            preference.v(!z);
        }
        final CheckBoxPreference checkBoxPreference5 = (CheckBoxPreference) secondaryLazy.getValue();
        if (checkBoxPreference5 != null) {
            checkBoxPreference5.v(z);
        }
        if (mediaControlsPreference != null) {
            mediaControlsPreference.v(!z);
        }
        // The items list is rebuilt from ClockDesigns each time the screen is created, one entry
        // per design in iteration order. onResume uses a position in this list as the stored
        // design index.
        final ImageSelectionPreference imageSelectionPreference2 = (ImageSelectionPreference) findPreference("djfhjkdsgsjkldf");
        if (imageSelectionPreference2 != null) {
            Iterable iterable = (Iterable) ClockDesigns.clockDesigns;
            // sizeOrDefault only sets the initial capacity; the loop still adds every design.
            ArrayList arrayList = new ArrayList(CollectionSizes.sizeOrDefault(iterable));
            Iterator iterator = iterable.iterator();
            while (iterator.hasNext()) {
                arrayList.add(((ClockDesign) iterator.next()).item);
            }
            imageSelectionPreference2.items = arrayList;
            imageSelectionPreference2.h();
        }
        // A fragment with no context is not attached, and nothing after this check runs.
        Context context = getContext();
        if (context == null) {
            return;
        }
        if (imageSelectionPreference2 != null) {
            context.getResources().getDimensionPixelOffset(2131166032);
            context.getResources().getDimensionPixelOffset(2131166032);
        }
    }

    /**
     * The given drawable is ignored, so the divider is always transparent.
     */
    @Override
    public final void setDivider(Drawable drawable) {
        super.setDivider(new ColorDrawable(0));
    }

    @Override
    public final void setDividerHeight(int i) {
        // The given height is ignored, so dividers always take no space.
        super.setDividerHeight(0);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View view = super.onCreateView(layoutInflater, viewGroup, bundle);
        final View list = this.listView;
        // Left, top and right padding are kept, and only the bottom padding is replaced by the
        // dimension.
        int paddingLeft = list.getPaddingLeft();
        int paddingTop = this.listView.getPaddingTop();
        final int paddingRight = this.listView.getPaddingRight();
        int dimensionPixelOffset = getResources().getDimensionPixelOffset(2131166032);
        list.setPadding(paddingLeft, paddingTop, paddingRight, dimensionPixelOffset);
        // With clipping off, the last rows scroll into the bottom padding instead of stopping
        // above it.
        this.listView.setClipToPadding(false);
        return view;
    }

    /**
     * Every resume re-reads each widget's state from AppPreferences.mPref, so changes stored
     * elsewhere show up. mPref has to be initialized before this point, or each branch throws an
     * uninitialized-property exception.
     */
    @Override
    public final void onResume() {
        float value;
        called = true;
        final CheckBoxPreference checkBoxPreference4 = (CheckBoxPreference) this.secondaryCheckBox.getValue();
        if (checkBoxPreference4 != null) {
            SharedPreferences sharedPreferences = AppPreferences.mPref;
            if (sharedPreferences != null) {
                checkBoxPreference4.y(sharedPreferences.getBoolean("5j5l34kj534lk534", false));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mPref");
                throw null;
            }
        }
        final CheckBoxPreference checkBoxPreference5 = (CheckBoxPreference) this.primaryCheckBox.getValue();
        if (checkBoxPreference5 != null) {
            SharedPreferences sharedPreferences2 = AppPreferences.mPref;
            if (sharedPreferences2 != null) {
                // A missing key reads as false. The same flag goes to v on a third preference and
                // to y on the primary checkbox.
                boolean contains = sharedPreferences2.getBoolean("gewedsjljfdslkgjskgj", false);
                CheckBoxPreference checkBoxPreference2 = (CheckBoxPreference) findPreference("s11df1ggf1ds3333");
                if (checkBoxPreference2 != null) {
                    checkBoxPreference2.v(contains);
                }
                checkBoxPreference5.y(contains);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mPref");
                throw null;
            }
        }
        final ListPreference listPreference = (ListPreference) findPreference("music_player_style_pref");
        if (listPreference != null) {
            SharedPreferences sharedPreferences3 = AppPreferences.mPref;
            if (sharedPreferences3 != null) {
                // The style is stored as a string. A null string, or one that toIntOrNull turns
                // into null, falls back to 0.
                String string2 = sharedPreferences3.getString("music_player_style_pref", "0");
                if (string2 == null) {
                    string2 = "0";
                }
                Integer integer = StringParsing.toIntOrNull(string2);
                if (integer == null) {
                    integer = Integer.valueOf(0);
                }
                listPreference.B(String.valueOf(integer.intValue()));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mPref");
                throw null;
            }
        }
        final ImageSelectionPreference imageSelectionPreference2 = (ImageSelectionPreference) findPreference("djfhjkdsgsjkldf");
        if (imageSelectionPreference2 != null) {
            // A missing stored position means 0. It is used directly as a list index, so a value
            // outside the items range throws IndexOutOfBoundsException.
            int aodDesignPos = DefaultPreferences.get(imageSelectionPreference2.A).getInt(imageSelectionPreference2.L, 0);
            ArrayList arrayList3 = imageSelectionPreference2.items;
            if (arrayList3 != null) {
                // Find the currently selected item, -1 if none
                Iterator iterator2 = arrayList3.iterator();
                // Only the first selected item is found and cleared. If a list had more than one
                // selected item, the others would stay selected.
                int selectedIndex = -1;
                int i5 = 0;
                while (iterator2.hasNext()) {
                    if (((ColorItem) iterator2.next()).selected) {
                        selectedIndex = i5;
                        break;
                    }
                    i5++;
                }
                // Deselect it before selecting the stored one
                if (selectedIndex > -1) {
                    final ArrayList arrayList = imageSelectionPreference2.items;
                    if (arrayList != null) {
                        ColorItem clock2 = (ColorItem) arrayList.get(selectedIndex);
                        if (clock2 != null) {
                            clock2.selected = false;
                        }
                    }
                    ItemAdapter previousAdapter = imageSelectionPreference2.adapter;
                    if (previousAdapter != null) {
                        // The same payload as the notify call below is passed, so the old and new
                        // positions are rebound the same way.
                        previousAdapter.notifyItemChanged(selectedIndex, "gghsksjdhk");
                    }
                }
            }
            ArrayList arrayList2 = imageSelectionPreference2.items;
            if (arrayList2 != null) {
                // When the stored position equals the previous selection, that item is cleared
                // above and set again here, so it ends up selected.
                ColorItem clock = (ColorItem) arrayList2.get(aodDesignPos);
                if (clock != null) {
                    clock.selected = true;
                }
            }
            ItemAdapter adapter = imageSelectionPreference2.adapter;
            if (adapter != null) {
                adapter.notifyItemChanged(aodDesignPos, "gghsksjdhk");
            }
        }
        SliderPreference sliderPreference = (SliderPreference) findPreference("j34lk32j4kl23j423lk");
        if (sliderPreference != null) {
            SharedPreferences sharedPreferences4 = AppPreferences.mPref;
            if (sharedPreferences4 != null) {
                float value2 = 1.0f;
                // A missing key means 1.0. The value is clamped against the preference's minValue
                // and maxValue before it is shown.
                value = OnItemClickListener.clamp(sharedPreferences4.getFloat("j34lk32j4kl23j423lk", value2), sliderPreference.minValue, sliderPreference.maxValue);
                Slider slider = sliderPreference.slider;
                if (slider != null) {
                    slider.setValue(value);
                }
                // The field is updated even when no Slider view exists yet.
                sliderPreference.value = value;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mPref");
                throw null;
            }
        }
        SliderPreference sliderPreference2 = (SliderPreference) findPreference("ddd4dd44dd5455");
        if (sliderPreference2 != null) {
            SharedPreferences sharedPreferences5 = AppPreferences.mPref;
            if (sharedPreferences5 != null) {
                float value3 = 1.0f;
                value = OnItemClickListener.clamp(sharedPreferences5.getFloat("ddd4dd44dd5455", value3), sliderPreference2.minValue, sliderPreference2.maxValue);
                Slider slider2 = sliderPreference2.slider;
                if (slider2 != null) {
                    slider2.setValue(value);
                }
                sliderPreference2.value = value;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mPref");
                throw null;
            }
        }
    }
}
