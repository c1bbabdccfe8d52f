/*
 * Shows a preference row whose layout holds a horizontal RecyclerView of clock styles, with the
 * stored choice marked. On each bind it reads the int stored under this preference's key from the
 * default SharedPreferences. It flags that entry of the AppUtils.getIconItems list as selected and
 * gives the list to a new ClockStyleAdapter. That adapter's select listener gets this preference
 * and the same SharedPreferences instance.
 */
package com.prilanix.alwaysondisplay.views;

import adapters.ClockStyleAdapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;

import androidx.preference.Preference;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prilanix.alwaysondisplay.R;

import androidx.preference.PreferenceViewHolder;

import java.util.List;

import listeners.ClockStyleSelectListener;

import app.fonts.list.PremiumFontItem;

import androidx.preference.PreferenceManager;

import app.battery.AppUtils;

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
        setLayoutResource(R.layout.clock_style_layout);
    }

    @Override // androidx.preference.Preference
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        RecyclerView recyclerView = (RecyclerView) holder.itemView.findViewById(R.id.recycler_view_clockStyle);
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // The stored value is used as a list index; with nothing stored it is 0, so the first
        // style is marked.
        int i = sharedPrefs.getInt(getKey(), 0);
        List styleItems = AppUtils.getIconItems();
        ((PremiumFontItem) styleItems.get(i)).selected = true;
        this.adapter = new ClockStyleAdapter(new ClockStyleSelectListener(this, sharedPrefs));
        ClockStyleAdapter styleAdapter = this.adapter;
        styleAdapter.items = styleItems;
        // tells the adapter's observers that the data changed
        styleAdapter.notifyDataSetChanged();
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, and false keeps the items in normal,
        // not reversed, order.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(this.adapter);
    }
}
