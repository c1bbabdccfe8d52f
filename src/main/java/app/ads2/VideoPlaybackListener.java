/*
 * Adds an onAdError callback that takes an AdPayload, plus played, paused and resumed video
 * events.
 */
package app.ads2;

import i3.AdPayload;

public interface VideoPlaybackListener extends AdListener {

    void onAdError(AdPayload data);

    void onVideoPlayed();

    void onVideoPaused();

    void onVideoResumed();
}
