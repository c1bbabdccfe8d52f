/*
 * Listens to the home screen's tabs, and only a reselect has any work to do here; the callbacks
 * for selecting and unselecting a tab are left empty.
 */
package jobs;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.prilanix.alwaysondisplay.ui.activities.MainActivity;

/**
 * Tab clicks on the home screen (TabLayoutMediator turns the pages): tapping the open tab again
 * expands the app bar so the preview shows.
 */
public final class MainTabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final MainActivity activity;
    /**
     * The bar that a reselect opens, given at construction so that the listener needs no lookup.
     */
    public final AppBarLayout appBar;

    public MainTabSelectedListener(MainActivity activity, AppBarLayout appBar) {
        this.activity = activity;
        this.appBar = appBar;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // The second argument, true, animates the expansion instead of snapping to it, whatever
        // the bar's current offset is.
        appBar.setExpanded(true, true);
    }
}
