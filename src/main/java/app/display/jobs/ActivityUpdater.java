/*
 * Wraps a MainActivity so that updateState can later call its loadAds; the activity reference is
 * its only state.
 */
package app.display.jobs;

import com.prilanix.alwaysondisplay.ui.activities.MainActivity;

public final class ActivityUpdater {
    public final MainActivity activity;

    public ActivityUpdater(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public final void updateState() {
        int n = MainActivity.defaultFlags;
        this.activity.loadAds();
    }
}
