/*
 * Builds a left-aligned compact player bar from minimal_left_music_player_controls. It has a
 * title, artist, text container and two-layer progress view, plus a play/pause button whose icon
 * setPlaying swaps. Clicks go to MinimalLeftClickListener instances with index 0 for play/pause, 1
 * for previous and 2 for next. The text container gets no listener until
 * setOnMediaInfoClickListener is called. updateProgress stores the raw values and posts a
 * DispatchRunnable on the progress view, so that step runs on the UI thread after both fields hold
 * the new values.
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

import listeners.MinimalLeftCallbacks;
import listeners.MinimalLeftClickListener;

public final class MinimalLeftMusicPlayerView extends LinearLayout {
    public final TextView artistName;
    public long duration;
    public final LinearLayout mediaInfoContainer;
    /**
     * Null until setMediaCallbacks assigns it.
     */
    public MinimalLeftCallbacks mediaCallbacks;
    public final ImageView nextButton;
    public final ImageView playPauseButton;
    public long progress;
    public final View progressBackground;
    public final View progressView;
    public final ImageView prevButton;
    public final TextView songTitle;

    public MinimalLeftMusicPlayerView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 4);
    }

    // Bit 2 of the mask drops the attribute set.
    public MinimalLeftMusicPlayerView(Context context, AttributeSet attrs, int mask) {
        super(context, (mask & 2) != 0 ? null : attrs, 0);
        // Default length until updateProgress supplies one.
        this.duration = 100L;

        // Must run before the findViewById calls, which look up the children this inflate attaches
        // to the view.
        LayoutInflater.from(context).inflate(R.layout.minimal_left_music_player_controls, this, true);

        this.songTitle = (TextView) findViewById(R.id.song_title);
        this.artistName = (TextView) findViewById(R.id.playerArtistName);
        this.playPauseButton = (ImageView) findViewById(R.id.play_pause_button);
        this.nextButton = (ImageView) findViewById(R.id.next_button);
        this.prevButton = (ImageView) findViewById(R.id.prev_button);
        this.progressBackground = findViewById(R.id.progress_background);
        this.progressView = findViewById(R.id.progress_view);
        this.mediaInfoContainer = (LinearLayout) findViewById(R.id.txt_media_container);

        this.playPauseButton.setOnClickListener(new MinimalLeftClickListener(this, 0));
        this.prevButton.setOnClickListener(new MinimalLeftClickListener(this, 1));
        this.nextButton.setOnClickListener(new MinimalLeftClickListener(this, 2));
    }

    public final TextView getArtistName() {
        return this.artistName;
    }

    public final ImageView getNextButton() {
        return this.nextButton;
    }

    public final ImageView getPlayPauseButton() {
        return this.playPauseButton;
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

    public final void setMediaCallbacks(MinimalLeftCallbacks callbacks) {
        this.mediaCallbacks = callbacks;
    }

    public final void setOnMediaInfoClickListener(View.OnClickListener listener) {
        this.mediaInfoContainer.setOnClickListener(listener);
    }

    /**
     * The icon shows the action a tap would take: pause while playing, play while stopped. It only
     * changes the image and does not notify the callbacks.
     */
    public final void setPlaying(boolean isPlaying) {
        if (isPlaying) {
            this.playPauseButton.setImageResource(R.drawable.ic_pause);
        } else {
            this.playPauseButton.setImageResource(R.drawable.ic_play_btn);
        }
    }

    /**
     * Only the background layer takes this color.
     */
    public final void setProgressColor(int color) {
        this.progressBackground.setBackgroundColor(color);
    }

    /**
     * No clamping: a progress above duration, or a zero duration, is stored as it is.
     */
    public final void updateProgress(long progress, long duration) {
        this.progress = progress;
        this.duration = duration;
        this.progressView.post(new DispatchRunnable(12, this));
    }
}
