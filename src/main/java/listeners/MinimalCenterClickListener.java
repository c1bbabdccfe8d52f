/*
 * Looks up the view's callbacks on every click rather than at construction, so a handler assigned
 * after the buttons are wired still gets the calls.
 */
package listeners;

import android.view.View;

import com.prilanix.alwaysondisplay.views.MinimalCenterMusicPlayerView;

/**
 * A button of MinimalCenterMusicPlayerView, told apart by index: 0 previous, 1 next, 2 the media
 * info area. Each goes to the view's mediaCallbacks, if set.
 */
public final class MinimalCenterClickListener implements View.OnClickListener {
    public final MinimalCenterMusicPlayerView view;
    public final int index;

    public MinimalCenterClickListener(MinimalCenterMusicPlayerView view, int index) {
        this.view = view;
        this.index = index;
    }

    @Override
    public void onClick(View clicked) {
        MinimalCenterCallbacks callbacks = view.mediaCallbacks;
        // Clicks that arrive before a handler is set do nothing.
        if (callbacks == null) {
            return;
        }
        switch (index) {
            case 0:
                callbacks.onPreviousClicked();
                return;
            case 1:
                callbacks.onNextClicked();
                return;
            // Index 2, and any index past 1, goes to the media info handler.
            default:
                callbacks.onMediaInfoClicked();
        }
    }
}
