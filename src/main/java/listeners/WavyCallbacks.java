/*
 * Has MediaControllerCallbacks' three methods, as a separate type used by WavyClickListener.
 */
package listeners;

/**
 * What the WavyMusicPlayerView's buttons ask for; the screen that shows the player implements it.
 */
public interface WavyCallbacks {
    void onPlayPauseClicked();

    void onPreviousClicked();

    void onNextClicked();
}
