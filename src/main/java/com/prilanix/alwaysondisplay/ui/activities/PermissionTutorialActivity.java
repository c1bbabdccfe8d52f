/*
 * Walks the user through granting an overlay-style permission, chosen by the "extra_tutorial_type"
 * intent extra, with numbered step texts, an optional hint and a looping muted video. onCreate
 * binds all fourteen views and resolves the type into tutorialType. It then sets the toolbar
 * title, step texts, hint and click listeners. onStart reads tutorialType to pick a cached or
 * fallback video URL and builds a fresh ExoPlayer, stored in player; onStop releases it, so each
 * visible period owns its own player. Up navigation finishes the activity.
 */
package com.prilanix.alwaysondisplay.ui.activities;

import androidx.media3.exoplayer.ExoPlayer;
import kotlin.NoWhenBranchMatchedException;

import app.battery.MediaCacheHelper;
import app.battery.OverlayPermissionType;

import androidx.appcompat.app.ActionBar;

import config.TutorialContent;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.media3.ui.PlayerView;

import com.prilanix.alwaysondisplay.databinding.ActivityPermissionTutorialBinding;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import kotlin.jvm.internal.Intrinsics;

import androidx.appcompat.app.AppCompatActivity;

import androidx.media3.common.MediaItem;


import callbacks.NavigationClickListener;
import callbacks.PlayerStateListener;

public final class PermissionTutorialActivity extends AppCompatActivity {
    /**
     * Assigned once in onCreate. Every later read goes through a null guard that calls
     * Intrinsics.throwUninitializedPropertyAccessException, which throws an
     * UninitializedPropertyAccessException naming the property, so the trailing throw null is
     * never reached.
     */
    public ActivityPermissionTutorialBinding binding;
    /**
     * Non-null only between onStart and onStop. onStop releases the player and clears this field,
     * so the same player is not released twice.
     */
    public ExoPlayer player;
    /**
     * Set in onCreate before any content is chosen and never null afterwards. onStart relies on it
     * to pick the video URLs.
     */
    public OverlayPermissionType tutorialType;

    public static final int ZERO_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = getLayoutInflater().inflate(2131558436, null, false);
        // missingId holds the ID of the lookup about to happen and advances just before each
        // findViewById. When any lookup returns null, control falls out of the nested ifs to the
        // throw at the end with that view's ID. For example, if the toolbar is absent, missingId
        // still holds the toolbar's ID when the exception message is built.
        int missingId = 2131361934;
        MaterialButton actionButton = (MaterialButton) view.findViewById(2131361934);
        if (actionButton != null) {
            missingId = 2131361948;
            MaterialCardView videoCard = (MaterialCardView) view.findViewById(2131361948);
            if (videoCard != null) {
                missingId = 2131362388;
                PlayerView playerView = (PlayerView) view.findViewById(2131362388);
                if (playerView != null) {
                    missingId = 2131362403;
                    ProgressBar progressBar = (ProgressBar) view.findViewById(2131362403);
                    if (progressBar != null) {
                        missingId = 2131362550;
                        MaterialToolbar toolbar = (MaterialToolbar) view.findViewById(2131362550);
                        if (toolbar != null) {
                            missingId = 2131362606;
                            TextView stepOneDescription = (TextView) view.findViewById(2131362606);
                            if (stepOneDescription != null) {
                                missingId = 2131362607;
                                TextView stepOneTitle = (TextView) view.findViewById(2131362607);
                                if (stepOneTitle != null) {
                                    missingId = 2131362608;
                                    TextView stepTwoDescription = (TextView) view.findViewById(2131362608);
                                    if (stepTwoDescription != null) {
                                        missingId = 2131362609;
                                        TextView hintView = (TextView) view.findViewById(2131362609);
                                        if (hintView != null) {
                                            missingId = 2131362610;
                                            TextView stepTwoTitle = (TextView) view.findViewById(2131362610);
                                            if (stepTwoTitle != null) {
                                                missingId = 2131362611;
                                                TextView stepThreeDescription = (TextView) view.findViewById(2131362611);
                                                if (stepThreeDescription != null) {
                                                    missingId = 2131362612;
                                                    TextView stepThreeTitle = (TextView) view.findViewById(2131362612);
                                                    if (stepThreeTitle != null) {
                                                        missingId = 2131362613;
                                                        TextView stepFourDescription = (TextView) view.findViewById(2131362613);
                                                        if (stepFourDescription != null) {
                                                            missingId = 2131362614;
                                                            TextView stepFourTitle = (TextView) view.findViewById(2131362614);
                                                            if (stepFourTitle != null) {
                                                                // Reached only when all fourteen lookups succeeded.
                                                                // The cast expects the layout root to be a
                                                                // CoordinatorLayout and throws ClassCastException
                                                                // otherwise.
                                                                CoordinatorLayout root = (CoordinatorLayout) view;
                                                                binding = new ActivityPermissionTutorialBinding(root, actionButton, videoCard, playerView, progressBar,
                                                                        toolbar, stepOneDescription, stepOneTitle, stepTwoDescription,
                                                                        hintView, stepTwoTitle, stepThreeDescription, stepThreeTitle,
                                                                        stepFourDescription, stepFourTitle);
                                                                setContentView(root);

                                                                // The extra is read as an OverlayPermissionType
                                                                // constant name; when there is no extra, the type
                                                                // stays OVERLAY.
                                                                String typeName = getIntent().getStringExtra("extra_tutorial_type");
                                                                OverlayPermissionType tutorialTypeLocal = OverlayPermissionType.OVERLAY;
                                                                if (typeName != null) {
                                                                    try {
                                                                        // valueOf needs an exact, case-sensitive constant
                                                                        // name and throws IllegalArgumentException for
                                                                        // anything else rather than returning null, so a
                                                                        // null here only comes from the catch. For example,
                                                                        // "OVERLAY" resolves directly, while "overlay" or
                                                                        // any unknown text is caught, becomes null and is
                                                                        // replaced by OVERLAY below.
                                                                        tutorialTypeLocal = OverlayPermissionType.valueOf(typeName);
                                                                    } catch (IllegalArgumentException e) {
                                                                        tutorialTypeLocal = null;
                                                                    }
                                                                    if (tutorialTypeLocal == null) {
                                                                        tutorialTypeLocal = OverlayPermissionType.OVERLAY;
                                                                    }
                                                                }
                                                                // Stored before any UI is filled in, because the
                                                                // switch, the hint lookup and onStart all read the
                                                                // field rather than the local.
                                                                tutorialType = tutorialTypeLocal;

                                                                if (binding == null) {
                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                    throw null;
                                                                }
                                                                // Each type carries its own title string resource in
                                                                // titleRes.
                                                                binding.toolbar.setTitle(getString(tutorialTypeLocal.titleRes));
                                                                if (binding == null) {
                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                    throw null;
                                                                }
                                                                // The toolbar's navigation gets a
                                                                // NavigationClickListener built with the activity
                                                                // and 1; the action button at the end gets the same
                                                                // class built with 0.
                                                                binding.toolbar.setNavigationOnClickListener(new NavigationClickListener(this, 1));

                                                                // Setup toolbar
                                                                if (binding == null) {
                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                    throw null;
                                                                }
                                                                // Making the toolbar the support action bar is what
                                                                // lets setDisplayHomeAsUpEnabled show the Up arrow,
                                                                // whose press arrives at onSupportNavigateUp.
                                                                // getSupportActionBar can return null, and in that
                                                                // case the arrow is not enabled.
                                                                setSupportActionBar(binding.toolbar);
                                                                ActionBar actionBar = getSupportActionBar();
                                                                if (actionBar != null) {
                                                                    actionBar.setDisplayHomeAsUpEnabled(true);
                                                                }

                                                                OverlayPermissionType type = tutorialType;
                                                                if (type == null) {
                                                                    Intrinsics.throwUninitializedPropertyAccessException("tutorialType");
                                                                    throw null;
                                                                }
                                                                // Branching on ordinal ties this code to declaration
                                                                // order. Ordinal 0, the first declared constant,
                                                                // replaces all four step titles and descriptions and
                                                                // the button label with its own strings. Ordinal 1
                                                                // keeps the text from the layout. Any other ordinal
                                                                // throws NoWhenBranchMatchedException, so reordering
                                                                // constants changes which texts appear, and a
                                                                // constant with ordinal 2 or higher makes onCreate
                                                                // throw whenever that type is selected.
                                                                switch (type.ordinal()) {
                                                                    case 0:
                                                                        if (binding == null) {
                                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                            throw null;
                                                                        }
                                                                        // Each step is filled title first, then description,
                                                                        // from paired string resources.
                                                                        binding.stepOneTitle.setText(2131952063);
                                                                        if (binding == null) {
                                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                            throw null;
                                                                        }
                                                                        binding.stepOneDescription.setText(2131952062);
                                                                        if (binding == null) {
                                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                            throw null;
                                                                        }
                                                                        binding.stepTwoTitle.setText(2131952065);
                                                                        if (binding == null) {
                                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                            throw null;
                                                                        }
                                                                        binding.stepTwoDescription.setText(2131952064);
                                                                        if (binding == null) {
                                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                            throw null;
                                                                        }
                                                                        binding.stepThreeTitle.setText(2131952067);
                                                                        if (binding == null) {
                                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                            throw null;
                                                                        }
                                                                        binding.stepThreeDescription.setText(2131952066);
                                                                        if (binding == null) {
                                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                            throw null;
                                                                        }
                                                                        binding.stepFourTitle.setText(2131952069);
                                                                        if (binding == null) {
                                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                            throw null;
                                                                        }
                                                                        binding.stepFourDescription.setText(2131952068);
                                                                        if (binding == null) {
                                                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                            throw null;
                                                                        }
                                                                        binding.actionButton.setText(2131952048);
                                                                        break;
                                                                    case 1:
                                                                        break;
                                                                    default:
                                                                        throw new NoWhenBranchMatchedException();
                                                                }

                                                                OverlayPermissionType subtitleType = tutorialType;
                                                                if (subtitleType == null) {
                                                                    Intrinsics.throwUninitializedPropertyAccessException("tutorialType");
                                                                    throw null;
                                                                }
                                                                // getSubtitle may return null for a type. A null
                                                                // hides the hint with GONE so it takes no space in
                                                                // the layout, while any other value is shown.
                                                                String hint = TutorialContent.getSubtitle(subtitleType);
                                                                if (hint != null) {
                                                                    if (binding == null) {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                        throw null;
                                                                    }
                                                                    // The subtitle is passed as the format argument of a
                                                                    // string resource, so the hint reads as that
                                                                    // template with the subtitle substituted in.
                                                                    String hintText = getString(2131952165, hint);

                                                                    binding.hintView.setText(hintText);
                                                                    if (binding == null) {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                        throw null;
                                                                    }
                                                                    // Both branches set the hint's visibility
                                                                    // explicitly, so the result does not depend on the
                                                                    // visibility the layout starts with.
                                                                    binding.hintView.setVisibility(View.VISIBLE);
                                                                } else {
                                                                    if (binding == null) {
                                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                        throw null;
                                                                    }
                                                                    binding.hintView.setVisibility(View.GONE);
                                                                }

                                                                if (binding == null) {
                                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                                    throw null;
                                                                }
                                                                // The action button's listener is installed last,
                                                                // only after every text on the screen has been set.
                                                                binding.actionButton.setOnClickListener(new NavigationClickListener(this, 0));
                                                                return;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached when some lookup returned null. getResourceName turns missingId into a
        // readable resource name for the message.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public final void onStart() {
        // Runs on every start, so returning to the screen builds a new player in place of the one
        // the previous onStop released.
        super.onStart();
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The video card is made visible each time playback is set up.
        binding.videoCard.setVisibility(View.VISIBLE);

        OverlayPermissionType type = tutorialType;
        if (type==null) {
            Intrinsics.throwUninitializedPropertyAccessException("tutorialType");
            throw null;
        }
        // Both URLs come from TutorialContent for the current type; the primary one may be null.
        String videoUrl = TutorialContent.getVideoUrl(type);
        OverlayPermissionType fallbackType = tutorialType;
        if (fallbackType==null) {
            Intrinsics.throwUninitializedPropertyAccessException("tutorialType");
            throw null;
        }
        String fallbackUrl = TutorialContent.getFallbackVideoUrl(fallbackType);
        MediaCacheHelper mediaCacheHelper = MediaCacheHelper.instance;

        Uri mediaUri;
        // The primary URL is used only when it is non-null and isVideoCached reports it cached for
        // this context. Otherwise the fallback URL plays, so an uncached primary is never loaded
        // here.
        if (videoUrl != null && mediaCacheHelper.isVideoCached(this, videoUrl)) {
            mediaUri = Uri.parse(videoUrl);
        } else {
            mediaUri = Uri.parse(fallbackUrl);
        }

        // The shared MediaCacheHelper instance builds the player. It is stored in the field before
        // configuration so that onStop can release it.
        ExoPlayer newPlayer = mediaCacheHelper.createPlayer(this);
        this.player = newPlayer;
        // Repeat mode 2 is Player.REPEAT_MODE_ALL, which loops the single media item, and volume 0
        // mutes it.
        newPlayer.setRepeatMode(2);
        newPlayer.setVolume(0f);
        PlayerStateListener listener = new PlayerStateListener(this);
        // The listener is attached before prepare so it observes state changes from the start of
        // loading.
        newPlayer.addListener(listener);
        newPlayer.setMediaItem(MediaItem.fromUri(mediaUri));
        // prepare begins loading the media, and play then requests playback, which starts once
        // enough is buffered.
        newPlayer.prepare();
        newPlayer.play();

        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Attaching the player to the PlayerView comes last, after the media item is set and
        // loading has begun.
        binding.playerView.setPlayer(newPlayer);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // release frees the player's resources. Clearing the field afterwards means that a second
        // onStop finds null and does nothing.
        ExoPlayer player = this.player;
        if (player != null) {
            player.release();
        }
        this.player = null;
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // Ends the activity on Up and returns true to report the navigation as handled.
        finish();
        return true;
    }
}
