/*
 * Lists fonts in a vertical RecyclerView. The constructor sets up two lazy values: one produces
 * the ItemAdapter, and one produces the font list from a ThemeSpecProvider bound to the activity.
 * It also records a two-part time string. onCreate inflates and checks the layout, then forces
 * both lazy values, attaching the adapter to the list and filling it with the fonts.
 */
package com.prilanix.alwaysondisplay.ui.activities;

import app.clock.ThemeSpecProvider;

import kotlin.Lazy;
import kotlin.LazyKt;

import android.icu.util.Calendar;
import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import holders.FontBinding;

import androidx.appcompat.app.AppCompatActivity;



import java.util.List;
import java.util.Locale;

import adapters.ItemAdapter;

import app.display.jobs.FontSupplier;

public final class FontActivity extends AppCompatActivity {
    public FontBinding binding;

    public final Lazy fontListLazy;
    /**
     * Kotlin lazy computes the adapter on the first getValue and returns that same instance
     * afterwards, so the two reads in onCreate see one adapter.
     */
    public final Lazy adapterHolder;
    public final String timeText;

    public static final int ZERO_VALUE = 0;

    public FontActivity() {
        adapterHolder = LazyKt.lazy(new FontSupplier());
        
        Calendar calendar = Calendar.getInstance();
        // The time is captured once, at construction, from Calendar.HOUR, the 12-hour field that
        // runs 0 to 11, with each part zero-padded to two digits. At 14:05 this yields "02 05",
        // and at noon the hour part is "00".
        timeText = String.format(Locale.ROOT, "%02d", calendar.get(Calendar.HOUR)) + ' ' +
                String.format(Locale.ROOT, "%02d", calendar.get(Calendar.MINUTE));
        
        // The provider receives the activity while it is still being constructed, but lazy defers
        // running it until getValue in onCreate, after super.onCreate has run.
        fontListLazy = LazyKt.lazy(new ThemeSpecProvider(4, this));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = getLayoutInflater().inflate(2131558432, null, false);
        ConstraintLayout root = (ConstraintLayout) view;
        RecyclerView listView = (RecyclerView) view.findViewById(2131362410);
        if (listView == null) {
            String resourceName = view.getResources().getResourceName(2131362410);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        binding = new FontBinding(root, listView);
        setContentView(root);

        if (binding == null) {
            return;
        }

        Lazy adapterHolder = this.adapterHolder;

        // Setup RecyclerView
        RecyclerView recyclerView = (RecyclerView) binding.recyclerView;
        // This first getValue is what creates the adapter.
        recyclerView.setAdapter((ItemAdapter) adapterHolder.getValue());
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);

        // Populate font list
        ItemAdapter fontAdapter = (ItemAdapter) adapterHolder.getValue();
        List fontList = (List) fontListLazy.getValue();
        // A null list leaves the adapter's current items untouched; otherwise the list replaces
        // them and every row is redrawn.
        if (fontList != null) {
            fontAdapter.items = fontList;
            fontAdapter.notifyDataSetChanged();
        }
    }
}
