/*
 * Builds a settings screen from an XML resource and keeps its widgets in step with stored values.
 * The constructor only wraps two checkbox lookups in Lazy objects. onCreatePreferences loads the
 * resource, then resolves those lookups, attaches listeners, sets visibility and fills the image
 * selection preference with clock design items. onResume runs on every return to the screen and
 * pushes stored values from AppPreferences.mPref and the default SharedPreferences into the
 * checkboxes, the list, the image selection and two sliders. The divider setters are overridden to
 * suppress dividers, and onCreateView adds bottom padding to the list.
 */
package app.settings;

import adapters.ItemAdapter;

import app.battery.ClockDesigns;

import kotlin.ranges.RangesKt;

import kotlin.Lazy;
import kotlin.LazyKt;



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

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import clock.design.ClockDesign;

import com.prilanix.alwaysondisplay.views.SliderPreference;
import com.prilanix.alwaysondisplay.views.viewholders.imageselection.ImageSelectionPreference;
import com.google.android.material.slider.Slider;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;

import sheet.AppPreferences;

import kotlin.text.StringsKt;

import model.ColorItem;



public final class AodSettingsFragment extends PreferenceFragmentCompat {
    /**
     * The first getValue runs findPreference through CheckBoxPreferenceSupplier index 0, and the
     * result is kept for later calls, null included. That first read must therefore come after
     * setPreferencesFromResource.
     */
    public final Lazy primaryCheckBox;
    /**
     * Works like primaryCheckBox but goes through supplier index 1, which looks up a different
     * key.
     */
    public final Lazy secondaryCheckBox;

    /**
     * Only creates the lazies here, because the preference hierarchy does not exist until
     * onCreatePreferences loads it.
     */
    public AodSettingsFragment() {
        Lazy lazy;
        CheckBoxPreferenceSupplier checkBoxPreferenceSupplier = new CheckBoxPreferenceSupplier(
                this,
                0
        );
        lazy = LazyKt.lazy(checkBoxPreferenceSupplier);
        this.primaryCheckBox = lazy;
        CheckBoxPreferenceSupplier checkBoxPreferenceSupplier2 = new CheckBoxPreferenceSupplier(
                this,
                1
        );
        lazy = LazyKt.lazy(checkBoxPreferenceSupplier2);
        this.secondaryCheckBox = lazy;
    }

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Loads the hierarchy from a resource; every findPreference call and lazy read below
        // depends on this running first.
        setPreferencesFromResource(2132148232, rootKey);
        Preference preference = findPreference("show_notification_aod_pro");
        Preference mediaControlsPreference = findPreference("show_media_player_controls_pro");
        Lazy lazy = this.primaryCheckBox;
        final CheckBoxPreference checkBoxPreference2 = (CheckBoxPreference) lazy.getValue();
        if (checkBoxPreference2 != null) {
            // The four listeners share one class and differ only by the integer passed with the
            // fragment. Each is attached only when its preference exists.
            checkBoxPreference2.setOnPreferenceChangeListener(new PreferenceListener(this, 0));
        }
        Lazy secondaryLazy = this.secondaryCheckBox;
        final CheckBoxPreference checkBoxPreference3 = (CheckBoxPreference) secondaryLazy.getValue();
        if (checkBoxPreference3 != null) {
            checkBoxPreference3.setOnPreferenceChangeListener(new PreferenceListener(this, 1));
        }
        if (preference != null) {
            preference.setOnPreferenceClickListener(new PreferenceListener(this, 2));
        }
        if (mediaControlsPreference != null) {
            mediaControlsPreference.setOnPreferenceClickListener(new PreferenceListener(this, 3));
        }
        // With z fixed at true, both lazy checkboxes are shown and the two click-only entries are
        // hidden; flipping z would swap each pair.
        final boolean z = true;
        final CheckBoxPreference checkBoxPreference4 = (CheckBoxPreference) lazy.getValue();
        if (checkBoxPreference4 != null) {
            checkBoxPreference4.setVisible(z);
        }
        if (preference != null) {
            preference.setVisible(!z);
        }
        final CheckBoxPreference checkBoxPreference5 = (CheckBoxPreference) secondaryLazy.getValue();
        if (checkBoxPreference5 != null) {
            checkBoxPreference5.setVisible(z);
        }
        if (mediaControlsPreference != null) {
            mediaControlsPreference.setVisible(!z);
        }
        // Gives the preference one item per ClockDesign, in list order, taking each design field,
        // and notifyChanged redraws it. This order fixes the positions that onResume selects by
        // index.
        final ImageSelectionPreference imageSelectionPreference2 = (ImageSelectionPreference) findPreference("djfhjkdsgsjkldf");
        if (imageSelectionPreference2 != null) {
            Iterable iterable = (Iterable) ClockDesigns.clockDesigns;
            ArrayList arrayList = new ArrayList(ClockDesigns.clockDesigns.size());
            Iterator iterator = iterable.iterator();
            while (iterator.hasNext()) {
                arrayList.add(((ClockDesign) iterator.next()).design);
            }
            imageSelectionPreference2.items = arrayList;
            imageSelectionPreference2.notifyChanged();
        }
        // Returns early when the fragment has no context, as when it is not attached.
        Context context = getContext();
        if (context == null) {
            return;
        }
        if (imageSelectionPreference2 != null) {
            context.getResources().getDimensionPixelOffset(2131166032);
            context.getResources().getDimensionPixelOffset(2131166032);
        }
    }

    @Override
    public final void setDivider(Drawable drawable) {
        // Ignores the given drawable and always installs color 0 (fully transparent), so no caller
        // can bring list dividers back.
        super.setDivider(new ColorDrawable(0));
    }

    @Override
    public final void setDividerHeight(int i) {
        // Likewise forces divider height 0, whatever value is passed.
        super.setDividerHeight(0);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // super.onCreateView must run first, because it creates the list that getListView returns.
        View view = super.onCreateView(layoutInflater, viewGroup, bundle);
        final View list = getListView();
        int paddingLeft = list.getPaddingLeft();
        int paddingTop = getListView().getPaddingTop();
        final int paddingRight = getListView().getPaddingRight();
        // Keeps the list's left, top and right padding and replaces only the bottom with a
        // dimension resource. Turning off clip-to-padding lets rows scroll into that bottom space
        // instead of being cut at its edge.
        int dimensionPixelOffset = getResources().getDimensionPixelOffset(2131166032);
        list.setPadding(paddingLeft, paddingTop, paddingRight, dimensionPixelOffset);
        getListView().setClipToPadding(false);
        return view;
    }

    @Override
    public final void onResume() {
        float value;
        super.onResume();
        // Sets the secondary checkbox from mPref under the same key its lookup uses, defaulting to
        // unchecked. A null mPref raises the uninitialized-property exception instead of falling
        // back to a default, as in every block below.
        final CheckBoxPreference checkBoxPreference4 = (CheckBoxPreference) this.secondaryCheckBox.getValue();
        if (checkBoxPreference4 != null) {
            SharedPreferences sharedPreferences = AppPreferences.mPref;
            if (sharedPreferences != null) {
                checkBoxPreference4.setChecked(sharedPreferences.getBoolean("5j5l34kj534lk534", false));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mPref");
                throw null;
            }
        }
        final CheckBoxPreference checkBoxPreference5 = (CheckBoxPreference) this.primaryCheckBox.getValue();
        if (checkBoxPreference5 != null) {
            SharedPreferences sharedPreferences2 = AppPreferences.mPref;
            if (sharedPreferences2 != null) {
                // The primary checkbox's stored value also sets the visibility of another
                // checkbox, so that one is shown only when the stored value is true.
                boolean contains = sharedPreferences2.getBoolean("gewedsjljfdslkgjskgj", false);
                CheckBoxPreference checkBoxPreference2 = (CheckBoxPreference) findPreference("s11df1ggf1ds3333");
                if (checkBoxPreference2 != null) {
                    checkBoxPreference2.setVisible(contains);
                }
                checkBoxPreference5.setChecked(contains);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mPref");
                throw null;
            }
        }
        final ListPreference listPreference = (ListPreference) findPreference("music_player_style_pref");
        if (listPreference != null) {
            SharedPreferences sharedPreferences3 = AppPreferences.mPref;
            if (sharedPreferences3 != null) {
                // Normalises the stored list value: a missing or non-numeric string becomes "0",
                // so "abc" turns into "0", and a numeric one is rewritten, so "02" becomes "2".
                String string2 = sharedPreferences3.getString("music_player_style_pref", "0");
                if (string2 == null) {
                    string2 = "0";
                }
                Integer integer = StringsKt.toIntOrNull(string2);
                if (integer == null) {
                    integer = Integer.valueOf(0);
                }
                listPreference.setValue(String.valueOf(integer.intValue()));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mPref");
                throw null;
            }
        }
        final ImageSelectionPreference imageSelectionPreference2 = (ImageSelectionPreference) findPreference("djfhjkdsgsjkldf");
        if (imageSelectionPreference2 != null) {
            // The stored position comes from the default SharedPreferences under the preference's
            // own key, not from mPref, and defaults to 0.
            int aodDesignPos = PreferenceManager.getDefaultSharedPreferences(imageSelectionPreference2.getContext()).getInt(imageSelectionPreference2.getKey(), 0);
            ArrayList arrayList3 = imageSelectionPreference2.items;
            if (arrayList3 != null) {
                // Find the currently selected item, -1 if none
                Iterator iterator2 = arrayList3.iterator();
                int selectedIndex = -1;
                int i5 = 0;
                while (iterator2.hasNext()) {
                    // The loop stops at the first selected item, so only that one is cleared
                    // below.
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
                    // When adapter is null, only the item flags change and no row is notified.
                    if (previousAdapter != null) {
                        previousAdapter.notifyItemChanged(selectedIndex, "gghsksjdhk");
                    }
                }
            }
            ArrayList arrayList2 = imageSelectionPreference2.items;
            if (arrayList2 != null) {
                // The stored position must be a valid index into items, or get throws
                // IndexOutOfBoundsException. If it equals the old selection, that item is cleared
                // and then set again, so it ends up selected.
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
                // The stored value defaults to 1.0 and is clamped into the slider's range. For
                // example, a stored 1.0 with valueFrom 0 and valueTo 0.5 becomes 0.5. currentValue
                // is updated even when no Slider view is bound.
                value = RangesKt.coerceIn(sharedPreferences4.getFloat("j34lk32j4kl23j423lk", value2), sliderPreference.valueFrom, sliderPreference.valueTo);
                Slider slider = sliderPreference.slider;
                if (slider != null) {
                    slider.setValue(value);
                }
                sliderPreference.currentValue = value;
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
                // Applies the same clamp and update as the first slider, under this slider's own
                // key.
                value = RangesKt.coerceIn(sharedPreferences5.getFloat("ddd4dd44dd5455", value3), sliderPreference2.valueFrom, sliderPreference2.valueTo);
                Slider slider2 = sliderPreference2.slider;
                if (slider2 != null) {
                    slider2.setValue(value);
                }
                sliderPreference2.currentValue = value;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mPref");
                throw null;
            }
        }
    }
}
