/*
 * Shows the clock-face catalog as a two-column grid with filter chips above it. onViewCreated
 * binds the views and starts with the whole catalog. applyFilter builds a list from
 * ClockFaceCatalog.clockFaces, stops the clock previews that the old adapter is running, and
 * installs a new adapter, switching between the list and the empty view. onDestroyView stops the
 * previews too and clears the view and adapter fields, so a later applyFilter only replaces the
 * adapter. showPreview opens a bottom-sheet dialog for one template.
 */
package app.clock;

import app.battery.ClockFaceCatalog;

import kotlin.NoWhenBranchMatchedException;

import kotlin.collections.MapsKt;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import androidx.core.os.BundleKt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import androidx.fragment.app.Fragment;

import kotlin.Pair;
import model.ClockSettings;
import clock.ClockContract;
import com.prilanix.alwaysondisplay.R;

public final class TemplateListFragment extends Fragment {
    public RecyclerView recyclerView;
    public LinearLayout emptyView;
    public TemplateAdapter adapter;
    public SelectionState selectionState;

    /**
     * True only for the design indices 3, 5, 8, 9 and 10; e.g. 4 gives false. The set is rebuilt on
     * every call.
     */
    public static boolean isPresetSize(int size) {
        Integer[] presetSizes = {3, 5, 8, 9, 10};
        // The capacity comes from MapsKt.mapCapacity, so the five entries fit without a resize.
        LinkedHashSet set = new LinkedHashSet<>(MapsKt.mapCapacity(5));
        for (int index = 0; index < 5; index++) {
            set.add(presetSizes[index]);
        }
        // The int is boxed to Integer, so contains compares it with the stored Integer values by
        // equals.
        return set.contains(size);
    }

    public final void applyFilter(WatchFilter filter) {
        List list;
        // The cases are as follows: ordinal 0 takes the whole catalog, 1 the non-premium faces, 2
        // the premium faces, 3 the faces whose clockIndex isPresetSize accepts, and 4 the faces it
        // rejects. For example, a face with clockIndex 4 lands under ordinal 4.
        int ordinal = filter.ordinal();
        if (ordinal == 0) {
            // This is the catalog list itself, not a copy, so the adapter shares it with
            // ClockFaceCatalog.
            list = ClockFaceCatalog.clockFaces;
        } else if (ordinal == 1) {
            list = new ArrayList();
            for (Object element : ClockFaceCatalog.clockFaces) {
                if (!((ClockSettings) element).premium) {
                    list.add(element);
                }
            }
        } else if (ordinal == 2) {
            list = new ArrayList();
            for (Object element2 : ClockFaceCatalog.clockFaces) {
                if (((ClockSettings) element2).premium) {
                    list.add(element2);
                }
            }
        } else if (ordinal == 3) {
            list = new ArrayList();
            for (Object element3 : ClockFaceCatalog.clockFaces) {
                if (isPresetSize(((ClockSettings) element3).clockIndex)) {
                    list.add(element3);
                }
            }
        } else {
            // Any ordinal past 4 ends in a NoWhenBranchMatchedException; the adapter stays in
            // place.
            if (ordinal != 4) {
                throw new NoWhenBranchMatchedException();
            }
            list = new ArrayList();
            for (Object element4 : ClockFaceCatalog.clockFaces) {
                if (!isPresetSize(((ClockSettings) element4).clockIndex)) {
                    list.add(element4);
                }
            }
        }
        // The filtered lists keep the catalog order.
        List filtered = list;
        // Stop the running clock previews of the old adapter before replacing it.
        TemplateAdapter templateAdapter = this.adapter;
        if (templateAdapter != null) {
            // Each preview is told to stop running before the set is emptied, so none keeps
            // running once its adapter is dropped.
            Iterator it = templateAdapter.activeClockViews.iterator();
            while (it.hasNext()) {
                ((ClockContract) it.next()).setIsRunning(false);
            }
            templateAdapter.activeClockViews.clear();
        }
        // This passes 1 to TemplateCallback, where onViewCreated passes 0.
        TemplateAdapter newAdapter = new TemplateAdapter(filtered, new TemplateCallback(this, 1));
        this.adapter = newAdapter;
        // The view fields are null after onDestroyView(), so a filter applied then only swaps the
        // adapter.
        RecyclerView listView = this.recyclerView;
        if (listView != null) {
            listView.setAdapter(newAdapter);
        }
        // The visibility values are View.VISIBLE (0) and View.GONE (8). The empty view and the
        // list always take opposite states.
        boolean empty = filtered.isEmpty();
        LinearLayout linearLayout = this.emptyView;
        if (linearLayout != null) {
            linearLayout.setVisibility(empty ? 0 : 8);
        }
        RecyclerView shownView = this.recyclerView;
        if (shownView == null) {
            return;
        }
        shownView.setVisibility(empty ? 8 : 0);
    }

    public final void showPreview(ClockSettings template) {
        TemplatePreviewDialog templatePreviewDialog = new TemplatePreviewDialog();
        // The template travels in the arguments Bundle under the key "arg_template".
        templatePreviewDialog.setArguments(BundleKt.bundleOf(new Pair("arg_template", template)));
        // The dialog goes on the child fragment manager, so it is tied to this fragment's
        // lifecycle.
        templatePreviewDialog.show(getChildFragmentManager(), "TemplatePreviewBottomSheet");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_template_list, container, false);
    }

    @Override
    public final void onDestroyView() {
        // This runs the same preview shutdown as applyFilter, then drops the views and the
        // adapter.
        super.onDestroyView();
        TemplateAdapter templateAdapter = this.adapter;
        if (templateAdapter != null) {
            Iterator it = templateAdapter.activeClockViews.iterator();
            while (it.hasNext()) {
                ((ClockContract) it.next()).setIsRunning(false);
            }
            templateAdapter.activeClockViews.clear();
        }
        this.recyclerView = null;
        this.adapter = null;
        this.emptyView = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The view fields are set here first. They stay null before this call and again after
        // onDestroyView.
        this.recyclerView = (RecyclerView) view.findViewById(R.id.templateRecyclerView);
        this.emptyView = (LinearLayout) view.findViewById(R.id.emptyView);
        ChipGroup chipGroup = (ChipGroup) view.findViewById(R.id.chipGroupFilter);
        View chipAllView = view.findViewById(R.id.chipAll);
        Chip chipAll = (Chip) chipAllView;
        View chipFreeView = view.findViewById(R.id.chipFree);
        Chip chipFree = (Chip) chipFreeView;
        View chipPremiumView = view.findViewById(R.id.chipPremium);
        Chip chipPremium = (Chip) chipPremiumView;
        View chipSquareView = view.findViewById(R.id.chipSquare);
        Chip chipSquare = (Chip) chipSquareView;
        View chipRoundView = view.findViewById(R.id.chipRound);
        Chip chipRound = (Chip) chipRoundView;
        // Each chip gets its own listener, built with this fragment and an index from 0 to 4.
        chipAll.setOnClickListener(new FilterChipClickListener(this, 0));
        chipFree.setOnClickListener(new FilterChipClickListener(this, 1));
        chipPremium.setOnClickListener(new FilterChipClickListener(this, 2));
        chipSquare.setOnClickListener(new FilterChipClickListener(this, 3));
        chipRound.setOnClickListener(new FilterChipClickListener(this, 4));
        // The first adapter shows the unfiltered catalog, the same list that ordinal 0 gives.
        List clockFaces = ClockFaceCatalog.clockFaces;
        TemplateCallback callback = new TemplateCallback(this, 0);
        TemplateAdapter templateAdapter = new TemplateAdapter(clockFaces, callback);
        this.adapter = templateAdapter;
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null) {
            // A GridLayoutManager with a span count of 2 lays the cards out in two columns.
            recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 2));
            recyclerView.setAdapter(templateAdapter);
            recyclerView.setClipToPadding(false);
            // Only the bottom padding changes, to nav_bar_clearance. Because clipToPadding is
            // false, the items still draw through that space while they scroll.
            recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getPaddingRight(), recyclerView.getResources().getDimensionPixelOffset(R.dimen.nav_bar_clearance));
        }
    }
}
