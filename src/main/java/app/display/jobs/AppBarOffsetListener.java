/*
 * Turns AppBarLayout scrolling on MainActivity into a collapse fraction and stores two thresholds
 * of it on the activity. When the fraction crosses 0.7 in either direction, it fades the toolbar
 * out and hands a ToolbarTitleUpdater the new state to apply once the fade ends.
 */
package app.display.jobs;

import android.view.ViewPropertyAnimator;

import androidx.appcompat.widget.Toolbar;

import com.prilanix.alwaysondisplay.ui.activities.MainActivity;
import com.google.android.material.appbar.AppBarLayout;

import app.ui.binding.DetailScreenBinding;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final MainActivity activity;

    public AppBarOffsetListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int offsetVerticalValue) {
        MainActivity host = this.activity;
        int constant = MainActivity.defaultFlags;

        int totalScroll = appBarLayout.getTotalScrollRange();
        // The offset runs from 0 down to minus the scroll range, so its absolute value over the
        // range gives 0 to 1; e.g. -190 of 200 gives 0.95, which is not above 0.95. A zero range
        // yields 0 rather than dividing by zero.
        float progress = totalScroll > 0
                ? ((float) Math.abs(offsetVerticalValue)) / totalScroll
                : 0.0F;

        boolean nearlyCollapsed = progress > 0.95F;
        host.expandAppBarOnClick = nearlyCollapsed;

        boolean halfCollapsed = progress > 0.7F;
        // unusedFlagH remembers the last half-collapsed state, so the fade runs only when that
        // state changes, not on every offset event.
        if (halfCollapsed == host.unusedFlagH) {
            // no change
        } else {
            host.unusedFlagH = halfCollapsed;
            DetailScreenBinding bind = host.binding;
            if (bind != null) {
                Toolbar bar = bind.toolbar;
                ViewPropertyAnimator anim = bar.animate();
                // A cancelled ViewPropertyAnimator does not run its end action, so only the newest
                // halfCollapsed value reaches the toolbar title after a quick reversal.
                anim.cancel();
                ViewPropertyAnimator fade = bar.animate()
                        .alpha(0.0F)
                        .setDuration(150L)
                        .withEndAction(new ToolbarTitleUpdater(halfCollapsed, host, bar));
                fade.start();
            }
        }
    }
}
