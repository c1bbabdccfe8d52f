/*
 * Clears the shared InterstitialAdHelper.interstitialAd reference when the ad is dismissed or
 * fails to show; clicks are ignored.
 */
package app.battery;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import services.InterstitialAdHelper;

public final class InterstitialAdDismissCallback extends FullScreenContentCallback {
    @Override
    public final void onAdClicked() {
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        InterstitialAdHelper.interstitialAd = null;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        InterstitialAdHelper.interstitialAd = null;
    }
}
