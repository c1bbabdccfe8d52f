package app.battery;

import android.util.Log;

import adcallbacks.LoadCallback;

import adformats.FullScreenAd;

import adsdk.AdLoadError;

import app.display.jobs.AdLoadListener;

import services.InterstitialAdHelper;

/**
 * Publishes the interstitial load outcome to InterstitialAdHelper.
 */
public final class InterstitialAdLoadCallback extends LoadCallback {
    @Override
    public final void onLoaded(Object obj) {
        FullScreenAd interstitialAd = (FullScreenAd) obj;
        Log.d("InterstitialAdHelper", "Ad was loaded.");
        // The ad, the load time and isLoading are all updated before the listener runs, so the
        // listener sees the new state.
        InterstitialAdHelper.loadTime = System.currentTimeMillis();
        InterstitialAdHelper.interstitialAd = interstitialAd;
        InterstitialAdHelper.isLoading = false;
        AdLoadListener listener = InterstitialAdHelper.loadListener;
        if (listener != null) {
            listener.onLoadResult(true);
        }
    }

    @Override
    public final void onFailedToLoad(AdLoadError loadAdError) {
        Log.d("InterstitialAdHelper", "onAdFailedToLoad: " + loadAdError);
        // Clears any previous ad so a failed load leaves nothing to show.
        InterstitialAdHelper.interstitialAd = null;
        InterstitialAdHelper.isLoading = false;
        AdLoadListener listener = InterstitialAdHelper.loadListener;
        if (listener != null) {
            listener.onLoadResult(false);
        }
    }
}
