/*
 * Builds a compact player bar with title, artist, previous and next buttons and a two-layer
 * progress indicator, inflated from minimal_center_music_player_controls. It has no play/pause
 * button. Its three click listeners are MinimalCenterClickListener instances with index 0 for
 * previous, 1 for next and 2 for the text container. updateProgress stores position and length in
 * the public fields, then posts a DispatchRunnable to the progress view, so that step runs later
 * on the UI thread after both fields are set.
 */
package com.prilanix.alwaysondisplay.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilanix.alwaysondisplay.R;

import dispatch.DispatchRunnable;

import listeners.MinimalCenterCallbacks;
import listeners.MinimalCenterClickListener;

public final class MinimalCenterMusicPlayerView extends LinearLayout {
    public final TextView artistName;
    public long duration;
    public final LinearLayout mediaInfoContainer;
    public MinimalCenterCallbacks mediaCallbacks;
    public final ImageView nextButton;
    public long progress;
    public final View progressBackground;
    public final View progressView;
    public final ImageView prevButton;
    public final TextView songTitle;

    public MinimalCenterMusicPlayerView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 4);
    }

    // Bit 2 of the mask drops the attribute set.
    public MinimalCenterMusicPlayerView(Context context, AttributeSet attrs, int mask) {
        super(context, (mask & 2) != 0 ? null : attrs, 0);
        // Default length until the first updateProgress call replaces it.
        this.duration = 100L;

        LayoutInflater.from(context).inflate(R.layout.minimal_center_music_player_controls, this, true);

        this.songTitle = (TextView) findViewById(R.id.song_title);
        this.artistName = (TextView) findViewById(R.id.playerArtistName);
        this.nextButton = (ImageView) findViewById(R.id.next_button);
        this.prevButton = (ImageView) findViewById(R.id.prev_button);
        this.progressBackground = findViewById(R.id.progress_background);
        this.progressView = findViewById(R.id.progress_view);
        this.mediaInfoContainer = (LinearLayout) findViewById(R.id.txt_media_container);

        this.prevButton.setOnClickListener(new MinimalCenterClickListener(this, 0));
        this.nextButton.setOnClickListener(new MinimalCenterClickListener(this, 1));
        // A View holds one click listener, so setOnMediaInfoClickListener replaces this one.
        this.mediaInfoContainer.setOnClickListener(new MinimalCenterClickListener(this, 2));
    }

    public final TextView getArtistName() {
        return this.artistName;
    }

    public final ImageView getNextButton() {
        return this.nextButton;
    }

    public final ImageView getPrevButton() {
        return this.prevButton;
    }

    public final TextView getSongTitle() {
        return this.songTitle;
    }

    public final void setFont(Typeface font) {
        this.songTitle.setTypeface(font);
        this.artistName.setTypeface(font);
    }

    public final void setMediaCallbacks(MinimalCenterCallbacks callbacks) {
        this.mediaCallbacks = callbacks;
    }

    public final void setOnMediaInfoClickListener(View.OnClickListener listener) {
        this.mediaInfoContainer.setOnClickListener(listener);
    }

    /**
     * Colors the background layer only; the foreground progress view keeps its own color.
     */
    public final void setProgressColor(int color) {
        this.progressBackground.setBackgroundColor(color);
    }

    /**
     * Nothing is clamped here: both values are stored as given, even if progress exceeds duration
     * or duration is 0.
     */
    public final void updateProgress(long progress, long duration) {
        this.progress = progress;
        this.duration = duration;
        this.progressView.post(new DispatchRunnable(11, this));
    }
}
