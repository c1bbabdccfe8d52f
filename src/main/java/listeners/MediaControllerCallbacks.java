/*
 * Called without arguments; MediaControllerClickListener picks the method from the button's index.
 */
package listeners;

/**
 * What the MediaControllerView's buttons ask for; the screen that shows the player implements it.
 */
public interface MediaControllerCallbacks {
    void onPlayPauseClicked();

    void onPreviousClicked();

    void onNextClicked();
}
