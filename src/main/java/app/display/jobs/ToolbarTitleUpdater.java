/*
 * Runs after the fade-out started by AppBarOffsetListener. It sets the support action bar's title
 * and up button for the state it was given, then fades the toolbar back to full opacity over 150
 * ms, the same duration as the fade-out.
 */
package app.display.jobs;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.prilanix.alwaysondisplay.R;
import com.prilanix.alwaysondisplay.ui.activities.MainActivity;

/**
 * End action of the toolbar fade-out in AppBarOffsetListener. showSuccess holds the collapsed
 * state. It picks one of two string resources as the title and shows the up button only when
 * collapsed.
 */
public final class ToolbarTitleUpdater implements Runnable {
    /**
     * Captured when the fade started and not re-read here, so it reflects the state that triggered
     * this fade.
     */
    public final boolean showSuccess;
    public final MainActivity activity;
    public final Toolbar toolbar;

    public ToolbarTitleUpdater(boolean collapsed, MainActivity mainActivity, Toolbar toolbar) {
        this.showSuccess = collapsed;
        this.activity = mainActivity;
        this.toolbar = toolbar;
    }

    @Override
    public final void run() {
        ActionBar actionBar;
        int n = MainActivity.defaultFlags;
        MainActivity context = this.activity;
        if (this.showSuccess) {
            actionBar = context.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(context.getString(R.string.main_title_collapsed));
            }
            // The action bar is fetched again for each call; without one, both the title and the
            // up button are skipped, but the fade-in below still runs.
            if ((actionBar = context.getSupportActionBar()) != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        } else {
            actionBar = context.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(context.getString(R.string.main_title_expanded));
            }
            if ((actionBar = context.getSupportActionBar()) != null) {
                actionBar.setDisplayHomeAsUpEnabled(false);
            }
        }
        Toolbar toolbar = this.toolbar;
        // Alpha returns from the 0 left by the fade-out to 1.
        toolbar.animate().alpha(1.0f).setDuration(150L).start();
    }
}
