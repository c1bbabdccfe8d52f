/*
 * The callbacks field is read on each click, so a handler set after the listeners are attached
 * still receives the presses, and clearing it mutes them.
 */
package listeners;

import android.view.View;

import com.prilanix.alwaysondisplay.views.MinimalLeftMusicPlayerView;

/**
 * A button of MinimalLeftMusicPlayerView, told apart by index: 0 play/pause, 1 previous, 2 next.
 * Each goes to the view's mediaCallbacks, if set.
 */
public final class MinimalLeftClickListener implements View.OnClickListener {
    public final MinimalLeftMusicPlayerView view;
    public final int index;

    public MinimalLeftClickListener(MinimalLeftMusicPlayerView view, int index) {
        this.view = view;
        this.index = index;
    }

    @Override
    public void onClick(View clicked) {
        MinimalLeftCallbacks callbacks = view.mediaCallbacks;
        // Nothing happens while no handler is set.
        if (callbacks == null) {
            return;
        }
        switch (index) {
            case 0:
                callbacks.onPlayPauseClicked();
                return;
            case 1:
                callbacks.onPreviousClicked();
                return;
            // Index 2, and any index other than 0 or 1, means next.
            default:
                callbacks.onNextClicked();
        }
    }
}
