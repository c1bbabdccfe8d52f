/*
 * Reacts to the tutorial player's events by changing two views in the activity's binding.
 */
package callbacks;

import android.util.Log;
import android.view.View;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import com.prilanix.alwaysondisplay.ui.activities.PermissionTutorialActivity;

/**
 * Player listener of PermissionTutorialActivity: the progress bar shows while the video loads; a
 * video that fails to load is logged and its card hidden until the next start shows it again.
 */
public final class PlayerStateListener implements Player.Listener {
    public final PermissionTutorialActivity activity;

    public PlayerStateListener(PermissionTutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        // Only STATE_BUFFERING shows the bar. Idle, ready and ended all hide it, including the
        // idle state a failed load drops to.
        this.activity.binding.progressBar.setVisibility(playbackState == Player.STATE_BUFFERING ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        Log.e("PermissionTutorial", "Tutorial video failed to load", error);
        this.activity.binding.progressBar.setVisibility(View.GONE);
        // With the card set to GONE, it takes no space in the layout.
        this.activity.binding.videoCard.setVisibility(View.GONE);
    }
}
