/*
 * Builds a full media-control bar by inflating music_player_controls into itself. It keeps
 * references to the album art, title, artist, a SeekBar and three transport buttons, and exposes
 * them through getters so a caller can fill in track data. Taps on play/pause, previous and next
 * go to MediaControllerClickListener instances that hold this view and an index of 0, 1 or 2,
 * which tells the buttons apart.
 */
package com.prilanix.alwaysondisplay.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.prilanix.alwaysondisplay.R;

import listeners.MediaControllerCallbacks;
import listeners.MediaControllerClickListener;

public final class MediaControllerView extends LinearLayout {
    public final ImageView albumArt;
    public final SeekBar musicProgress;
    /**
     * Null until setMediaCallbacks is called; the constructor does not set it.
     */
    public MediaControllerCallbacks mediaCallbacks;
    public final ImageView nextButton;
    public final TextView artistName;
    public final ImageView playPauseButton;
    public final ImageView prevButton;
    public final TextView songTitle;

    public MediaControllerView(Context context, AttributeSet attributeSet) {
        // Passes mask 4; since 4 & 2 is 0, the XML attributes are kept.
        this(context, attributeSet, 4);
    }

    // Bit 2 of the mask drops the attribute set.
    public MediaControllerView(Context context, AttributeSet attrs, int mask) {
        super(context, (mask & 2) != 0 ? null : attrs, 0);

        // Passing true attaches the inflated views as children of this LinearLayout, so the
        // findViewById lookups below can find them; it must run before those lookups.
        LayoutInflater.from(context).inflate(R.layout.music_player_controls, this, true);

        albumArt = (ImageView) findViewById(R.id.album_art);
        songTitle = (TextView) findViewById(R.id.song_title);
        artistName = (TextView) findViewById(R.id.playerArtistName);
        playPauseButton = (ImageView) findViewById(R.id.play_pause_button);
        nextButton = (ImageView) findViewById(R.id.next_button);
        prevButton = (ImageView) findViewById(R.id.prev_button);
        musicProgress = (SeekBar) findViewById(R.id.music_progress);

        playPauseButton.setOnClickListener(new MediaControllerClickListener(this, 0));
        prevButton.setOnClickListener(new MediaControllerClickListener(this, 1));
        nextButton.setOnClickListener(new MediaControllerClickListener(this, 2));
    }

    public final ImageView getAlbumArt() {
        return this.albumArt;
    }

    public final TextView getArtistName() {
        return this.artistName;
    }

    public final SeekBar getMusicProgress() {
        return this.musicProgress;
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

    /**
     * Only the title and artist text change typeface; the SeekBar and the buttons are left as they
     * are.
     */
    public final void setFont(Typeface font) {
        this.songTitle.setTypeface(font);
        this.artistName.setTypeface(font);
    }

    public final void setMediaCallbacks(MediaControllerCallbacks callbacks) {
        this.mediaCallbacks = callbacks;
    }
}
