/*
 * Handles Back for MainActivity. Any tab other than the first is switched to tab 0; on the first
 * tab, or without a binding, the activity finishes.
 */
package dialogs;

import androidx.activity.OnBackPressedCallback;

import com.prilanix.alwaysondisplay.ui.activities.MainActivity;

/**
 * Back on the home screen: from another tab it returns to the first one, from the first tab it
 * leaves the screen. Kind 3 is the only kind.
 */
public final class BackPressCallback extends OnBackPressedCallback {
    public final int kind;
    public final MainActivity activity;

    public BackPressCallback(int kind, MainActivity activity) {
        // Enabled from the start, so it takes every Back press while registered.
        super(true);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        // A null binding falls through to finish.
        if (activity.binding != null && activity.binding.getViewPager().getCurrentItem() != 0) {
            activity.binding.getViewPager().setCurrentItem(0);
        } else {
            activity.finish();
        }
    }
}
