/*
 * Adds onVideoStart and onVideoComplete to the AdListener callbacks.
 */
package app.ads2;

public interface VideoAdListener extends AdListener {

    void onVideoComplete();

    void onVideoStart();
}
