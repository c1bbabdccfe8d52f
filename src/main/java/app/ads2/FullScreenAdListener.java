/*
 * Adds onAdShown, which receives an AdPayload, to the AdListener callbacks.
 */
package app.ads2;

import i3.AdPayload;

public interface FullScreenAdListener extends AdListener {

    void onAdShown(AdPayload data);
}
