package app.battery;

import adsdk.AdPayload;
import adsdk.FullScreenCallback;

import services.InterstitialAdHelper;

/**
 * Clears the helper's ad after it is dismissed or fails to show. A fresh load is then needed.
 */
public final class InterstitialAdDismissCallback extends FullScreenCallback {
    @Override
    public final void onAdClicked() {
    }

    @Override
    public final void onAdFailedToShow(AdPayload adPayload) {
        InterstitialAdHelper.interstitialAd = null;
    }

    @Override
    public final void onAdDismissed() {
        InterstitialAdHelper.interstitialAd = null;
    }
}
