package listeners;

/**
 * Receives a seek from a WavyMusicPlayerView (WavyMusicPlayerView.setOnSeekListener); the screen
 * that plays the media implements it.
 */
public interface WavySeekListener {
}
