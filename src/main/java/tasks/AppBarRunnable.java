/*
 * Runs posted on the main thread: it first opens the app bar fully and then sets the toolbar title
 * through a ToolbarTitleUpdater built with false.
 */
package tasks;

import com.google.android.material.appbar.AppBarLayout;
import com.prilanix.alwaysondisplay.ui.activities.MainActivity;

import app.display.jobs.ToolbarTitleUpdater;

/**
 * Posted once the home screen's pages are laid out: opens the app bar on the preview and gives the
 * toolbar the title of that expanded state. Kind 10 is the only kind.
 */
public final class AppBarRunnable implements Runnable {
    public final MainActivity activity;
    public final int kind;
    public final AppBarLayout appBar;

    public AppBarRunnable(MainActivity activity, int kind, AppBarLayout appBar) {
        this.activity = activity;
        this.kind = kind;
        this.appBar = appBar;
    }

    @Override
    public void run() {
        // The second argument turns the animation off, so the bar is already open when the title
        // is set.
        appBar.setExpanded(true, false);
        // With a null binding only the bar is opened and no title is set.
        if (activity.binding != null) {
            new ToolbarTitleUpdater(false, activity, activity.binding.toolbar).run();
        }
    }
}
