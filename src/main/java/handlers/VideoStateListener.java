/*
 * Drives the tutorial video's loading spinner from player callbacks. Both a playback-state change
 * and an error look up the current screen's progress bar through progressBar, then set its
 * visibility, so kind must match the activity that was passed in.
 */
package handlers;

import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import com.prilanix.alwaysondisplay.ui.onboarding.tutorial.AdditionalPermsTutorialActivity;
import com.prilanix.alwaysondisplay.ui.onboarding.tutorial.OverlayTutorialActivity;

/**
 * Player listener of the tutorial screens (kind 0: AdditionalPermsTutorialActivity, 1:
 * OverlayTutorialActivity). The progress bar shows while the video loads; a load error is logged
 * and hides it, and the rest of the screen stays as it is.
 */
public final class VideoStateListener implements Player.Listener {
    /**
     * Held untyped so that one listener type serves both tutorial screens; progressBar casts it
     * according to kind on every call.
     */
    public final Object activity;
    public final int kind;

    public VideoStateListener(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /**
     * Any kind other than 0 is cast to OverlayTutorialActivity, so pairing kind 1 with the other
     * activity fails here with a ClassCastException.
     */
    private ProgressBar progressBar() {
        if (this.kind == 0) {
            return ((AdditionalPermsTutorialActivity) this.activity).binding.videoProgressBar;
        }
        return ((OverlayTutorialActivity) this.activity).binding.videoProgressBar;
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        // Only STATE_BUFFERING shows the bar; idle, ready and ended all hide it.
        progressBar().setVisibility(playbackState == Player.STATE_BUFFERING ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        Log.e(this.kind == 0 ? "AdditionalPermsTutorial" : "OverlayTutorial", "Tutorial video failed to load", error);
        progressBar().setVisibility(View.GONE);
    }
}
