/*
 * Shows a horizontal row of tiles from items in a RecyclerView and stores the clicked tile's
 * position. Each bind makes a new ItemAdapter over the same items list. The selected flags
 * therefore live on the ColorItem objects and survive rebinding, and a click updates them in
 * place.
 */
package com.prilanix.alwaysondisplay.views.viewholders.imageselection;

import adapters.ItemAdapter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.selection.SelectionListener;

import com.prilanix.alwaysondisplay.R;

import java.util.ArrayList;

import model.ColorItem;
import model.PurchaseSheetEvent;

/**
 * A row of clock design tiles. The position of the chosen tile is stored as an int under the
 * preference's key; a locked design asks for the upgrade sheet instead.
 */
public final class ImageSelectionPreference extends Preference implements SelectionListener {
    /**
     * Set from outside before binding; null is bound as an empty list.
     */
    public ArrayList items;
    public ItemAdapter adapter;

    public ImageSelectionPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.preference_image_selection);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        RecyclerView list = (RecyclerView) holder.findViewById(R.id.image_selection_list);
        // A new adapter is made on every bind; this field holds the latest one, which
        // onItemClicked notifies.
        adapter = new ItemAdapter(this);
        adapter.items = items != null ? items : new ArrayList();
        list.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        list.setAdapter(adapter);
    }

    /** Public so that the screen can redraw the row after it replaces the items. */
    @Override
    public void notifyChanged() {
        super.notifyChanged();
    }

    @Override
    public void onItemClicked(ColorItem item, int position) {
        // A negative position is ignored. A locked item opens the purchase sheet and stores
        // nothing.
        if (position < 0 || PurchaseSheetEvent.openIfLocked(getContext(), item)) {
            return;
        }
        persistInt(position);
        // Only tiles whose state changes are redrawn: moving from 2 to 5 redraws tiles 2 and 5.
        // The payload lets the adapter receive a partial rebind.
        for (int i = 0; i < items.size(); i++) {
            ColorItem tile = (ColorItem) items.get(i);
            if (tile.selected != (i == position)) {
                tile.selected = i == position;
                adapter.notifyItemChanged(i, "gghsksjdhk");
            }
        }
    }
}
