/*
 * The view's callbacks are fetched on every click, not stored at construction, so a handler set or
 * swapped after wiring receives the press.
 */
package listeners;

import android.view.View;

import com.prilanix.alwaysondisplay.views.WavyMusicPlayerView;

/**
 * A button of WavyMusicPlayerView, told apart by index: 0 play/pause, 1 previous, 2 next. Each
 * goes to the view's mediaCallbacks, if set.
 */
public final class WavyClickListener implements View.OnClickListener {
    public final WavyMusicPlayerView view;
    public final int index;

    public WavyClickListener(WavyMusicPlayerView view, int index) {
        this.view = view;
        this.index = index;
    }

    @Override
    public void onClick(View clicked) {
        WavyCallbacks callbacks = view.mediaCallbacks;
        // No handler set means the click is ignored.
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
            // Index 2, and any value other than 0 or 1, goes to next.
            default:
                callbacks.onNextClicked();
        }
    }
}
