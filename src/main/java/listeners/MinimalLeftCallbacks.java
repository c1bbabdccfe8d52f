/*
 * Matches MediaControllerCallbacks and WavyCallbacks method for method, but is a separate type.
 */
package listeners;

/**
 * What the MinimalLeftMusicPlayerView's buttons ask for; the screen that shows the player implements it.
 */
public interface MinimalLeftCallbacks {
    void onPlayPauseClicked();

    void onPreviousClicked();

    void onNextClicked();
}
