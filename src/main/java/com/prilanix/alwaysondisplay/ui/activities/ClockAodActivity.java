/*
 * Shows the static list ClockDesigns.clockDesigns in a single-column RecyclerView that snaps to
 * items. onCreate inflates the layout and checks that the list view exists. It wraps both in a
 * ClockAodBinding, then wires an ItemAdapter, a layout manager and a snap helper to the list and
 * hands it the designs.
 */
package com.prilanix.alwaysondisplay.ui.activities;

import androidx.recyclerview.widget.LinearSnapHelper;

import app.battery.ClockDesigns;

import adapters.ItemAdapter;

import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;



import java.util.List;

import bindings.ClockAodBinding;

public final class ClockAodActivity extends AppCompatActivity {
    public ClockAodBinding binding;

    public ItemAdapter adapter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is inflated with no parent, so it is not attached until setContentView. The
        // cast expects the layout root to be a ConstraintLayout and throws ClassCastException
        // otherwise.
        View view = getLayoutInflater().inflate(2131558431, null, false);
        ConstraintLayout root = (ConstraintLayout) view;
        RecyclerView listView = (RecyclerView) view.findViewById(2131362410);
        // A missing list view fails at once, with the view's resource name in the message.
        if (listView == null) {
            String resourceName = view.getResources().getResourceName(2131362410);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        binding = new ClockAodBinding(root, listView);
        setContentView(root);

        if (binding != null) {
            // Initialize adapter
            adapter = new ItemAdapter(null);

            // Set up RecyclerView
            RecyclerView recyclerView = (RecyclerView) binding.recyclerView;
            recyclerView.setAdapter(adapter);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 1));

            // Populate with clock designs
            if (adapter != null) {
                List designs = ClockDesigns.clockDesigns;
                if (designs != null) {
                    // If the static list is null, the adapter keeps the items it was built with.
                    // Otherwise the list is assigned directly and notifyDataSetChanged redraws
                    // every row.
                    adapter.items = designs;
                    adapter.notifyDataSetChanged();
                }
            }

            // Attach snap helper to the list
            LinearSnapHelper snapHelper = new LinearSnapHelper();
            // LinearSnapHelper settles scrolling so that the item nearest the list's centre ends
            // up centred.
            snapHelper.attachToRecyclerView(recyclerView);
        }
    }
}
