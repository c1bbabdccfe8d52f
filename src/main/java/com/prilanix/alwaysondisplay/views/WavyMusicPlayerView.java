/*
 * Builds a player bar that pairs title, artist and transport buttons with a WavyProgressBar,
 * inflated from wavy_music_player_controls. Button taps go to WavyClickListener instances with
 * index 0 for play/pause, 1 for previous and 2 for next. The bar's seek events go to a
 * WavyProgressListener that holds this view. When the user drags, WavyProgressBar reads
 * seekListener straight from this view. setPlaying drives both the wave animation and the button
 * icon, and updateProgress writes the bar's fields directly.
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

import listeners.WavyCallbacks;
import listeners.WavyClickListener;
import listeners.WavySeekListener;

import kotlin.ranges.RangesKt;

import seek.WavyProgressListener;

public final class WavyMusicPlayerView extends LinearLayout {
    public final TextView artistName;
    public final ImageView nextButton;
    public final ImageView playPauseButton;
    public final ImageView prevButton;
    public final TextView songTitle;
    public final WavyProgressBar wavyProgress;
    public final LinearLayout mediaInfoContainer;
    /**
     * Null until setOnSeekListener is called; while it is null, drags still move the thumb but no
     * seek is sent.
     */
    public WavySeekListener seekListener;
    public WavyCallbacks mediaCallbacks;

    public WavyMusicPlayerView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 4);
    }

    // Bit 2 of the mask drops the attribute set.
    public WavyMusicPlayerView(Context context, AttributeSet attrs, int mask) {
        super(context, (mask & 2) != 0 ? null : attrs, 0);

        LayoutInflater.from(context).inflate(R.layout.wavy_music_player_controls, this, true);

        this.songTitle = (TextView) findViewById(R.id.song_title);
        this.artistName = (TextView) findViewById(R.id.playerArtistName);
        this.playPauseButton = (ImageView) findViewById(R.id.play_pause_button);
        this.nextButton = (ImageView) findViewById(R.id.next_button);
        this.prevButton = (ImageView) findViewById(R.id.prev_button);
        this.wavyProgress = (WavyProgressBar) findViewById(R.id.wavy_progress);
        this.mediaInfoContainer = (LinearLayout) findViewById(R.id.txt_media_container);

        this.playPauseButton.setOnClickListener(new WavyClickListener(this, 0));
        this.prevButton.setOnClickListener(new WavyClickListener(this, 1));
        this.nextButton.setOnClickListener(new WavyClickListener(this, 2));
        // WavyProgressBar casts this listener's owner back to WavyMusicPlayerView to find
        // seekListener, so the owner passed here must be this view.
        this.wavyProgress.setOnSeekBarChangeListener(new WavyProgressListener((Object) this));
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

    public final WavyProgressBar getWavyProgress() {
        return this.wavyProgress;
    }

    public final void setFont(Typeface font) {
        this.songTitle.setTypeface(font);
        this.artistName.setTypeface(font);
    }

    public final void setMediaCallbacks(WavyCallbacks callbacks) {
        this.mediaCallbacks = callbacks;
    }

    public final void setOnMediaInfoClickListener(View.OnClickListener listener) {
        this.mediaInfoContainer.setOnClickListener(listener);
    }

    public final void setOnSeekListener(WavySeekListener listener) {
        this.seekListener = listener;
    }

    public final void setPlaying(boolean isPlaying) {
        // The bar animates its wave only while playing and ignores repeated calls that pass the
        // same state.
        this.wavyProgress.setPlaying(isPlaying);
        if (isPlaying) {
            this.playPauseButton.setImageResource(R.drawable.ic_pause);
        } else {
            this.playPauseButton.setImageResource(R.drawable.ic_play_btn);
        }
    }

    /**
     * The bar applies this color to both the wave and the thumb.
     */
    public final void setWaveColor(int color) {
        this.wavyProgress.setWaveColor(color);
    }

    /**
     * Writes the bar's fields directly rather than through a setter. For example, progress 130000
     * with duration 120000 stores 120000 for both, which puts the thumb at the right end.
     */
    public final void updateProgress(long progress, long duration) {
        WavyProgressBar wavyProgressBar = this.wavyProgress;
        // A negative duration skips the update. Zero is accepted, and the bar then draws the thumb
        // at the left edge.
        float f = (float) duration;
        // Ignore updates while the user is dragging the thumb
        if (wavyProgressBar.dragging || f < 0.0f) {
            return;
        }
        wavyProgressBar.progress = RangesKt.coerceIn((float) progress, 0.0f, f);
        wavyProgressBar.maxProgress = f;
        wavyProgressBar.invalidate();
    }
}
