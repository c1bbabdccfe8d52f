/*
 * Shows the additional-permissions tutorial screen. onCreate inflates the layout, checks each
 * required view in turn and builds the binding, then fills the subtitle and draws a numbered step
 * list chosen by TutorialContent's device type. A muted, looping ExoPlayer is built in onStart and
 * released in onStop, and onPause and onResume only pause and resume it, so a player exists only
 * while the activity is started. The binding must be set in onCreate before onStart touches
 * videoPlayerView. The understand button returns RESULT_OK and finishes, while toolbar navigation
 * goes through the back dispatcher.
 */
package com.prilanix.alwaysondisplay.ui.onboarding.tutorial;

import androidx.media3.exoplayer.ExoPlayer;

import androidx.core.content.res.ResourcesCompat;

import androidx.media3.common.Player;

import handlers.VideoStateListener;

import app.battery.MediaCacheHelper;
import app.battery.OverlayPermissionType;

import androidx.core.view.WindowCompat;

import config.TutorialContent;

import kotlin.collections.CollectionsKt;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.media3.ui.PlayerView;

import com.prilanix.alwaysondisplay.R;
import com.prilanix.alwaysondisplay.databinding.ActivityAdditionalPermsTutorialBinding;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import androidx.appcompat.app.AppCompatActivity;

import androidx.media3.common.MediaItem;

import java.util.List;


/**
 * Tutorial activity for additional permissions.
 * Shows a tutorial video with explanation text and a list of steps.
 */
public final class AdditionalPermsTutorialActivity extends AppCompatActivity {
    /**
     * Set once in onCreate after every required view is found; onStart and onStop dereference it
     * without a null check.
     */
    public ActivityAdditionalPermsTutorialBinding binding;
    /**
     * Non-null only between onStart and onStop; onStop releases it and clears the reference so the
     * next onStart builds a new one.
     */
    public ExoPlayer player;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        AdditionalPermsTutorialActivity additionalPermsTutorialActivity = this;
        super.onCreate(savedInstanceState);
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        View inflate = getLayoutInflater().inflate(R.layout.activity_additional_perms_tutorial, (ViewGroup) null, false);
        // Bind the views; a missing one is reported by its resource name.
        CoordinatorLayout coordinatorLayout = null;
        // app bar layout
        int missingId = 2131361888;
        // Each nested check first stores the id it is about to look up in missingId, so when a
        // lookup returns null the chain stops with missingId naming that view; coordinatorLayout
        // stays null unless all nine lookups succeed, and the app bar is checked but not kept in
        // the binding.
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
                        missingId = R.id.steps_list;
                        LinearLayout stepsListView = (LinearLayout) inflate.findViewById(R.id.steps_list);
                        if (stepsListView != null) {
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
                                            // The inflated root must be a CoordinatorLayout; any
                                            // other root type fails this cast with
                                            // ClassCastException.
                                            coordinatorLayout = (CoordinatorLayout) inflate;
                                            additionalPermsTutorialActivity.binding = new ActivityAdditionalPermsTutorialBinding(coordinatorLayout, linearLayout, textView, materialButton, stepsListView, materialToolbar, materialCardView, playerView, progressBar);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Null here means some lookup failed, and the message carries the full resource name
        // recorded in missingId.
        if (coordinatorLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
        }
        setContentView(coordinatorLayout);
        // With no subtitle from TutorialContent, the whole container is set to GONE (8) so it
        // takes no space.
        String subtitle = TutorialContent.getSubtitle(OverlayPermissionType.ADDITIONAL_PERMS);
        if (subtitle != null) {
            additionalPermsTutorialActivity.binding.subtitleTextView.setText(subtitle);
        } else {
            additionalPermsTutorialActivity.binding.subtitleContainer.setVisibility(8);
        }
        List<Integer> additionalPermsSteps;
        // The list is chosen by the device type's ordinal, so reordering that enum's constants
        // changes which list each device gets; each branch holds four string resource ids shown in
        // order, and ordinal 0 or anything above 6 gives an empty list.
        switch (TutorialContent.getDeviceType().ordinal()) {
            case 1:
                additionalPermsSteps = CollectionsKt.listOf(new Integer[]{2131951673, 2131951674, 2131951675, 2131951676});
                break;
            case 2:
                additionalPermsSteps = CollectionsKt.listOf(new Integer[]{R.string.additional_step_macos_1, R.string.additional_step_macos_2, R.string.additional_step_macos_3, R.string.additional_step_macos_4});
                break;
            case 3:
                additionalPermsSteps = CollectionsKt.listOf(new Integer[]{2131951661, 2131951662, 2131951663, 2131951664});
                break;
            case 4:
                additionalPermsSteps = CollectionsKt.listOf(new Integer[]{2131951669, 2131951670, 2131951671, 2131951672});
                break;
            case 5:
                additionalPermsSteps = CollectionsKt.listOf(new Integer[]{2131951665, 2131951666, 2131951667, 2131951668});
                break;
            case 6:
                additionalPermsSteps = CollectionsKt.listOf(new Integer[]{2131951652, 2131951653, 2131951654, 2131951655});
                break;
            default:
                additionalPermsSteps = CollectionsKt.emptyList();
                break;
        }
        // With an empty list nothing is added, leaving steps_list as the layout declares it.
        if (!additionalPermsSteps.isEmpty()) {
            LinearLayout stepsLayout = additionalPermsTutorialActivity.binding.stepsList;
            LinearLayout stepsContainer = stepsLayout;
            // Fonts and theme colors are resolved once before the loop and shared by every row.
            Typeface numberTypeface = ResourcesCompat.getFont(additionalPermsTutorialActivity, R.font.onest_semi_bold);
            Typeface textTypeface = ResourcesCompat.getFont(additionalPermsTutorialActivity, R.font.onest_medium);
            int circleTintColor = additionalPermsTutorialActivity.getThemeAttrValue(R.attr.colorPrimaryContainer);
            int numberTextColor = additionalPermsTutorialActivity.getThemeAttrValue(R.attr.colorOnSurfaceVariant);
            int checkTextColor = additionalPermsTutorialActivity.getThemeAttrValue(R.attr.colorOnPrimary);
            int stepTextColor = additionalPermsTutorialActivity.getThemeAttrValue(R.attr.colorOnSurface);
            int dividerColor = additionalPermsTutorialActivity.getThemeAttrValue(R.attr.colorOutlineVariant);
            // lastIndex marks the row drawn as completed; for four steps it is 3.
            int lastIndex = CollectionsKt.getLastIndex(additionalPermsSteps);
            Typeface stepTypeface = textTypeface;
            int index = 0;
            // Each element is a string resource id, and index advances once per element, so
            // stepNumber is its 1-based position.
            for (Object obj : additionalPermsSteps) {
                int stepNumber = index + 1;
                int intValue = ((Number) obj).intValue();
                boolean isLast = true;
                if (index != lastIndex) {
                    isLast = false;
                }
                // A thin vertical connector goes between rows but not before the first, so four
                // steps give three connectors; it is 2 dp wide and 16 dp tall, and the 15 dp start
                // margin puts its centre at 16 dp, the middle of the 32 dp number circle.
                if (index > 0) {
                    View view = new View(additionalPermsTutorialActivity);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(additionalPermsTutorialActivity.dpToPx(2), additionalPermsTutorialActivity.dpToPx(16));
                    layoutParams.topMargin = additionalPermsTutorialActivity.dpToPx(4);
                    layoutParams.bottomMargin = additionalPermsTutorialActivity.dpToPx(4);
                    layoutParams.setMarginStart(additionalPermsTutorialActivity.dpToPx(15));
                    view.setLayoutParams(layoutParams);
                    view.setBackgroundColor(dividerColor);
                    stepsContainer.addView(view);
                }
                // A full-width, wrap-height row laid out horizontally (orientation 0), with its
                // items centred vertically (gravity 16).
                LinearLayout stepRow = new LinearLayout(additionalPermsTutorialActivity);
                stepRow.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                stepRow.setOrientation(0);
                stepRow.setGravity(16);
                TextView stepNumberView = new TextView(additionalPermsTutorialActivity);
                // A 32 x 32 dp circle with its text centred (gravity 17).
                stepNumberView.setLayoutParams(new LinearLayout.LayoutParams(additionalPermsTutorialActivity.dpToPx(32), additionalPermsTutorialActivity.dpToPx(32)));
                stepNumberView.setGravity(17);
                stepNumberView.setTypeface(numberTypeface);
                stepNumberView.setTextSize(14.0f);
                // The last step shows a check mark on the complete background instead of its
                // number, so four steps read 1, 2, 3, ✓.
                if (isLast) {
                    stepNumberView.setBackgroundResource(R.drawable.bg_step_circle_complete);
                    stepNumberView.setText("✓");
                    stepNumberView.setTextColor(checkTextColor);
                } else {
                    stepNumberView.setBackgroundResource(R.drawable.bg_step_circle);
                    stepNumberView.setBackgroundTintList(ColorStateList.valueOf(circleTintColor));
                    stepNumberView.setText(String.valueOf(stepNumber));
                    stepNumberView.setTextColor(numberTextColor);
                }
                stepRow.addView(stepNumberView);
                TextView stepTextView = new TextView(additionalPermsTutorialActivity);
                // Width 0 with weight 1 lets the text take all the space beside the circle and
                // wrap within it.
                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
                textParams.setMarginStart(additionalPermsTutorialActivity.dpToPx(12));
                stepTextView.setLayoutParams(textParams);
                stepTextView.setTypeface(stepTypeface);
                stepTextView.setTextSize(14.0f);
                stepTextView.setTextColor(stepTextColor);
                stepTextView.setText(additionalPermsTutorialActivity.getString(intValue));
                stepRow.addView(stepTextView);
                stepsContainer.addView(stepRow);
                index = stepNumber;
            }
        }
        additionalPermsTutorialActivity.binding.toolbar.setNavigationOnClickListener(view -> additionalPermsTutorialActivity.getOnBackPressedDispatcher().onBackPressed());
        additionalPermsTutorialActivity.binding.understandButton.setOnClickListener(view -> {
            // -1 is RESULT_OK, telling the caller the tutorial was acknowledged.
            additionalPermsTutorialActivity.setResult(-1);
            additionalPermsTutorialActivity.finish();
        });
    }

    /**
     * Resolves a theme attribute and returns its raw data, which for a color attribute is the ARGB
     * value; if the attribute does not resolve, the fresh TypedValue's data, 0, is returned.
     */
    public final int getThemeAttrValue(int attr) {
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(attr, typedValue, true);
        return typedValue.data;
    }

    /**
     * Unit 1 is dp, and the cast truncates, so at density 2.75 dpToPx(15) gives 41.25, which
     * becomes 41.
     */
    public final int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(1, dp, getResources().getDisplayMetrics());
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The null check stops a second onStart, without an onStop between, from building another
        // player.
        if (this.player == null) {
            MediaCacheHelper mediaCacheHelper = MediaCacheHelper.instance;
            ExoPlayer build = mediaCacheHelper.createPlayer(this);
            // Repeat mode 2 loops the single item without end, and volume 0 keeps it silent.
            build.setRepeatMode(2);
            build.setVolume(0f);
            OverlayPermissionType overlayPermissionType = OverlayPermissionType.ADDITIONAL_PERMS;
            String videoUrl = TutorialContent.getVideoUrl(overlayPermissionType);
            // The primary URL is used only when it exists and is already in the media cache;
            // otherwise the fallback URL for the same permission type plays.
            if (videoUrl == null || !mediaCacheHelper.isVideoCached(this, videoUrl)) {
                videoUrl = TutorialContent.getFallbackVideoUrl(overlayPermissionType);
            }
            Log.d("AdditionalPermsTutorial", "Playing tutorial video: " + videoUrl);
            build.setMediaItem(MediaItem.fromUri(Uri.parse(videoUrl)));
            // The listener is added before prepare, so it sees the first state changes.
            build.addListener(new VideoStateListener(this, 0));
            build.prepare();
            build.play();
            // The player is stored before it is attached to the view, so onPause and onResume can
            // reach it.
            this.player = build;
            this.binding.videoPlayerView.setPlayer(build);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        ExoPlayer playerInternal = this.player;
        if (playerInternal != null) {
            // This only pauses; the player and its buffer survive until onStop.
            playerInternal.pause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        Player playerBase = this.player;
        if (playerBase != null) {
            // Resumes playback paused in onPause; on a fresh start onStart has already called
            // play.
            playerBase.play();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        ExoPlayer playerInternal = this.player;
        if (playerInternal != null) {
            // Release frees the player's resources, and the view is detached afterwards so it
            // holds no released player.
            playerInternal.release();
        }
        this.player = null;
        this.binding.videoPlayerView.setPlayer(null);
    }
}
