package com.prilanix.alwaysondisplay.views;

import adapters.ClockStyleAdapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;

import androidx.preference.Preference;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilanix.alwaysondisplay.R;

import holders.PreferenceHolder;

import java.util.List;

import listeners.ClockStyleSelectListener;

import app.fonts.list.PremiumFontItem;

import storage.PrefsProvider;

import app.battery.AppUtils;

/**
 * Preference row that shows the clock styles as a list and saves the chosen index into shared
 * preferences.
 */
public final class ClockStylePreference extends Preference {
    public ClockStyleAdapter adapter;

    public ClockStylePreference(Context context) {
        this(context, null, 0);
    }

    public ClockStylePreference(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ClockStylePreference(Context context, AttributeSet attributeSet, int i4) {
        super(context, attributeSet, i4, 0);
        this.e0 = R.layout.clock_style_layout;
    }

    @Override // androidx.preference.Preference
    public final void l(PreferenceHolder holder) {
        super.l(holder);
        RecyclerView recyclerView = (RecyclerView) holder.itemView.findViewById(R.id.recycler_view_clockStyle);
        SharedPreferences sharedPrefs = PrefsProvider.getPreferences(this.A);
        // The saved index defaults to 0 and indexes the list directly, so a stored value outside
        // the list size throws IndexOutOfBoundsException.
        int i = sharedPrefs.getInt(this.L, 0);
        List styleItems = AppUtils.iconItems;
        ((PremiumFontItem) styleItems.get(i)).selected = true;
        this.adapter = new ClockStyleAdapter(new ClockStyleSelectListener(this, sharedPrefs, 0));
        ClockStyleAdapter styleAdapter = this.adapter;
        styleAdapter.items = styleItems;
        // tells the adapter's observers that the data changed
        styleAdapter.a.b();
        recyclerView.setLayoutManager(new LinearLayoutManager(0));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(this.adapter);
    }
}
