/*
 * Holds the permission tutorial's views as final fields filled in by the constructor. They range
 * from the action button and video views to four titled steps and a hint. PlayerStateListener
 * reads progressBar and videoCard from here to show the loading bar and hide a video that failed.
 */
package com.prilanix.alwaysondisplay.databinding;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.media3.ui.PlayerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * View binding of activity_permission_tutorial; PermissionTutorialActivity looks the views up.
 */
public final class ActivityPermissionTutorialBinding {
    public final CoordinatorLayout root;
    public final MaterialButton actionButton;
    public final MaterialCardView videoCard;
    public final PlayerView playerView;
    public final ProgressBar progressBar;
    public final MaterialToolbar toolbar;
    public final TextView stepOneDescription;
    public final TextView stepOneTitle;
    public final TextView stepTwoDescription;
    public final TextView hintView;
    public final TextView stepTwoTitle;
    public final TextView stepThreeDescription;
    public final TextView stepThreeTitle;
    public final TextView stepFourDescription;
    public final TextView stepFourTitle;

    /**
     * Nine of the fifteen arguments are TextViews in an irregular order: each step's description
     * comes before its title, and hintView sits between step two's description and title. A
     * swapped argument therefore still compiles but shows text in the wrong view.
     */
    public ActivityPermissionTutorialBinding(CoordinatorLayout root, MaterialButton actionButton, MaterialCardView videoCard,
            PlayerView playerView, ProgressBar progressBar, MaterialToolbar toolbar, TextView stepOneDescription,
            TextView stepOneTitle, TextView stepTwoDescription, TextView hintView, TextView stepTwoTitle,
            TextView stepThreeDescription, TextView stepThreeTitle, TextView stepFourDescription, TextView stepFourTitle) {
        this.root = root;
        this.actionButton = actionButton;
        this.videoCard = videoCard;
        this.playerView = playerView;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.stepOneDescription = stepOneDescription;
        this.stepOneTitle = stepOneTitle;
        this.stepTwoDescription = stepTwoDescription;
        this.hintView = hintView;
        this.stepTwoTitle = stepTwoTitle;
        this.stepThreeDescription = stepThreeDescription;
        this.stepThreeTitle = stepThreeTitle;
        this.stepFourDescription = stepFourDescription;
        this.stepFourTitle = stepFourTitle;
    }
}
