/*
 * Records the result of an interstitial ad load in InterstitialAdHelper's static fields. On
 * success it stores the ad and its load time, clears isLoading and tells any registered
 * AdReadyListener the ad is available. On failure it nulls the ad, clears isLoading and reports
 * unavailable.
 */
package app.battery;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.display.jobs.AdReadyListener;

import services.InterstitialAdHelper;

public final class InterstitialAdLoadCallback extends com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback {
    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        Log.d("InterstitialAdHelper", "Ad was loaded.");
        InterstitialAdHelper.loadTime = System.currentTimeMillis();
        InterstitialAdHelper.interstitialAd = interstitialAd;
        InterstitialAdHelper.isLoading = false;
        // The listener is read once into a local, so the null check and the call both use the same
        // reference even if the static field changes in between.
        AdReadyListener listener = InterstitialAdHelper.loadListener;
        if (listener != null) {
            listener.setAvailable(true);
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.d("InterstitialAdHelper", "onAdFailedToLoad: " + loadAdError);
        InterstitialAdHelper.interstitialAd = null;
        InterstitialAdHelper.isLoading = false;
        AdReadyListener listener = InterstitialAdHelper.loadListener;
        if (listener != null) {
            listener.setAvailable(false);
        }
    }
}
