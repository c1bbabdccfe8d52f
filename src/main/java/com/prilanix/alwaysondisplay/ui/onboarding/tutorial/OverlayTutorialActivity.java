/*
 * Shows the overlay-permission tutorial. onCreate binds the required views, failing with the name
 * of the first one missing, records whether overlay permission is already granted, and fills the
 * subtitle. A muted, looping ExoPlayer lives from onStart to onStop and is paused and resumed in
 * onPause and onResume. onResume also finishes with RESULT_OK when the permission was denied at
 * creation but is granted on a later resume.
 */
package com.prilanix.alwaysondisplay.ui.onboarding.tutorial;

import androidx.media3.exoplayer.ExoPlayer;

import androidx.media3.common.Player;

import handlers.VideoStateListener;

import app.battery.MediaCacheHelper;
import app.battery.OverlayPermissionType;

import androidx.core.view.WindowCompat;

import config.TutorialContent;

import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.media3.ui.PlayerView;

import com.prilanix.alwaysondisplay.R;
import com.prilanix.alwaysondisplay.databinding.ActivityOverlayTutorialBinding;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import androidx.appcompat.app.AppCompatActivity;

import androidx.media3.common.MediaItem;


/**
 * Tutorial activity for overlay permission setup.
 * Shows a tutorial video with explanation text.
 */
public final class OverlayTutorialActivity extends AppCompatActivity {
    public ActivityOverlayTutorialBinding binding;
    public ExoPlayer player;
    /**
     * Captured once in onCreate and never updated afterwards; both the toolbar result and the
     * auto-finish in onResume depend on this starting value.
     */
    public boolean overlayGranted;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        OverlayTutorialActivity overlayTutorialActivity = this;
        super.onCreate(savedInstanceState);
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        View inflate = getLayoutInflater().inflate(R.layout.activity_overlay_tutorial, null, false);
        // Bind the views; a missing one is reported by its resource name.
        CoordinatorLayout coordinatorLayout = null;
        // app bar layout
        int missingId = 2131361888;
        // As in the other tutorial, missingId is set before each lookup, so the first null stops
        // the chain and names the missing view; all eight lookups must succeed for
        // coordinatorLayout to be set.
        if ((AppBarLayout) inflate.findViewById(2131361888) != null) {
            missingId = R.id.subtitle_container;
            LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.subtitle_container);
            if (linearLayout != null) {
                missingId = R.id.subtitle_text_view;
                TextView textView = (TextView) inflate.findViewById(R.id.subtitle_text_view);
                if (textView != null) {
                    missingId = R.id.understandButton;
                    MaterialButton materialButton = (MaterialButton) inflate.findViewById(R.id.understandButton);
                    if (materialButton != null) {
                        missingId = R.id.toolbar;
                        MaterialToolbar materialToolbar = (MaterialToolbar) inflate.findViewById(R.id.toolbar);
                        if (materialToolbar != null) {
                            missingId = R.id.videoCard;
                            MaterialCardView materialCardView = (MaterialCardView) inflate.findViewById(R.id.videoCard);
                            if (materialCardView != null) {
                                missingId = R.id.videoPlayerView;
                                PlayerView playerView = (PlayerView) inflate.findViewById(R.id.videoPlayerView);
                                if (playerView != null) {
                                    missingId = R.id.videoProgressBar;
                                    ProgressBar progressBar = (ProgressBar) inflate.findViewById(R.id.videoProgressBar);
                                    if (progressBar != null) {
                                        coordinatorLayout = (CoordinatorLayout) inflate;
                                        overlayTutorialActivity.binding = new ActivityOverlayTutorialBinding(coordinatorLayout, linearLayout, textView, materialButton, materialToolbar, materialCardView, playerView, progressBar);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        if (coordinatorLayout == null) {
            // Reached only when some lookup failed; the app bar is required but not stored in the
            // binding.
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
        }
        setContentView(coordinatorLayout);
        // This is read before the listeners are set, and the toolbar handler reads the field only
        // when clicked.
        overlayGranted = Settings.canDrawOverlays(overlayTutorialActivity);
        String subtitle = TutorialContent.getSubtitle(OverlayPermissionType.OVERLAY);
        if (subtitle != null) {
            overlayTutorialActivity.binding.subtitleTextView.setText(subtitle);
        } else {
            overlayTutorialActivity.binding.subtitleContainer.setVisibility(8);
        }
        // Toolbar navigation reports RESULT_OK only if the permission was granted when the screen
        // opened; otherwise it finishes with the default cancelled result.
        overlayTutorialActivity.binding.toolbar.setNavigationOnClickListener(view -> {
            if (overlayTutorialActivity.overlayGranted) {
                overlayTutorialActivity.setResult(-1);
            }
            overlayTutorialActivity.finish();
        });
        // The button goes through the back dispatcher instead of the toolbar handler, so it sets
        // no result itself.
        overlayTutorialActivity.binding.understandButton.setOnClickListener(view -> overlayTutorialActivity.getOnBackPressedDispatcher().onBackPressed());
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (this.player == null) {
            MediaCacheHelper mediaCacheHelper = MediaCacheHelper.instance;
            ExoPlayer build = mediaCacheHelper.createPlayer(this);
            // Repeat mode 2 loops the video and volume 0 silences it.
            build.setRepeatMode(2);
            build.setVolume(0f);
            OverlayPermissionType overlayPermissionType = OverlayPermissionType.OVERLAY;
            String videoUrl = TutorialContent.getVideoUrl(overlayPermissionType);
            // The fallback URL is used when the primary one is missing or not yet cached.
            if (videoUrl == null || !mediaCacheHelper.isVideoCached(this, videoUrl)) {
                videoUrl = TutorialContent.getFallbackVideoUrl(overlayPermissionType);
            }
            Log.d("OverlayTutorial", "Playing tutorial video: " + videoUrl);
            build.setMediaItem(MediaItem.fromUri(Uri.parse(videoUrl)));
            build.addListener(new VideoStateListener(this, 1));
            build.prepare();
            build.play();
            // The player is stored before it is attached to the view, so the pause and resume
            // hooks can reach it.
            this.player = build;
            this.binding.videoPlayerView.setPlayer(build);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        ExoPlayer playerInternal = this.player;
        if (playerInternal != null) {
            playerInternal.pause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        Player playerBase = this.player;
        if (playerBase != null) {
            playerBase.play();
        }
        // This runs on every resume, including the first one after onCreate. If the permission was
        // denied at creation, is granted elsewhere and the user comes back, the flag is false and
        // canDrawOverlays is true, so the activity finishes with OK. If it was already granted at
        // creation, this never fires.
        if (!this.overlayGranted && Settings.canDrawOverlays(this)) {
            Log.d("OverlayTutorial", "Overlay permission granted, finishing tutorial");
            setResult(-1);
            finish();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        ExoPlayer playerInternal = this.player;
        if (playerInternal != null) {
            // Release and clear the player so the next onStart builds a fresh one, and detach the
            // view from the released player.
            playerInternal.release();
        }
        this.player = null;
        this.binding.videoPlayerView.setPlayer(null);
    }
}
