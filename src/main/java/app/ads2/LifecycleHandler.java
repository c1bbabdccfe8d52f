/*
 * Hooks named after the pause, resume and destroy stages of a lifecycle.
 */
package app.ads2;

public interface LifecycleHandler {

    void onPause();

    void onResume();

    void onDestroy();
}
