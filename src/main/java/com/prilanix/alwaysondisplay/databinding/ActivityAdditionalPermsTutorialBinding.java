/*
 * Holds the additional permissions tutorial's views as final fields. Each is passed to the
 * constructor rather than looked up here. Next to the subtitle, button, toolbar and video views
 * that the overlay tutorial's binding also has, it adds a steps list.
 */
package com.prilanix.alwaysondisplay.databinding;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.media3.ui.PlayerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * View binding of activity_additional_perms_tutorial; AdditionalPermsTutorialActivity looks the
 * views up.
 */
public final class ActivityAdditionalPermsTutorialBinding {
    public final CoordinatorLayout root;
    public final LinearLayout subtitleContainer;
    public final TextView subtitleTextView;
    public final MaterialButton understandButton;
    public final LinearLayout stepsList;
    public final MaterialToolbar toolbar;
    public final MaterialCardView videoCard;
    public final PlayerView videoPlayerView;
    public final ProgressBar videoProgressBar;

    /**
     * Arguments must be passed in this order. subtitleContainer and stepsList are both
     * LinearLayouts, so swapping them still compiles but binds the wrong view.
     */
    public ActivityAdditionalPermsTutorialBinding(CoordinatorLayout root, LinearLayout subtitleContainer,
            TextView subtitleTextView, MaterialButton understandButton, LinearLayout stepsList, MaterialToolbar toolbar,
            MaterialCardView videoCard, PlayerView videoPlayerView, ProgressBar videoProgressBar) {
        this.root = root;
        this.subtitleContainer = subtitleContainer;
        this.subtitleTextView = subtitleTextView;
        this.understandButton = understandButton;
        this.stepsList = stepsList;
        this.toolbar = toolbar;
        this.videoCard = videoCard;
        this.videoPlayerView = videoPlayerView;
        this.videoProgressBar = videoProgressBar;
    }
}
