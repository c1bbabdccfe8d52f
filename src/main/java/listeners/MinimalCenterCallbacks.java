/*
 * There is no play/pause entry here; the third method answers taps on the track info.
 */
package listeners;

/**
 * What the MinimalCenterMusicPlayerView's buttons ask for; the screen that shows the player implements it.
 */
public interface MinimalCenterCallbacks {
    void onPreviousClicked();

    void onNextClicked();

    void onMediaInfoClicked();
}
