/*
 * Only holds the owner, and declares no methods because SeekBarChangeListener itself has none.
 */
package seek;

import listeners.SeekBarChangeListener;

/**
 * Ties a WavyProgressBar to the WavyMusicPlayerView that owns it, whose seek listener gets the
 * drags.
 */
public final class WavyProgressListener implements SeekBarChangeListener {
    public final Object owner;

    public WavyProgressListener(Object owner) {
        this.owner = owner;
    }
}
