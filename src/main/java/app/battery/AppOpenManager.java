/*
 * loadAd asks for an ad, and the load callback stores it and tells adReadyListener.
 * AdDismissCallback clears the ad after it is shown and calls loadAd again. isLoadingAd and
 * appOpenAd together keep a second load from starting while one runs or while an ad is ready.
 */
package app.battery;

import android.app.Application;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.display.jobs.AdReadyListener;

/**
 * Keeps one app-open ad loaded for the splash screen. Only users who are not ad-free get one
 * (MyApplication.overlayService).
 */
public final class AppOpenManager {
    public final Application application;
    public AppOpenAd appOpenAd;
    public AdReadyListener adReadyListener;
    public boolean isLoadingAd;
    public boolean isShowingAd;
    /** Set while the splash screen waits for this ad. */
    public boolean splashMode;

    public AppOpenManager(Application application) {
        this.application = application;
    }

    /**
     * True from a successful load until the ad is cleared after being shown.
     */
    public boolean isAdAvailable() {
        return appOpenAd != null;
    }

    /** Starts a load unless one runs or an ad is ready; the outcome goes to adReadyListener. */
    public void loadAd() {
        if (isLoadingAd || isAdAvailable()) {
            return;
        }
        // Set before the asynchronous load, so a second call in the meantime returns early.
        isLoadingAd = true;
        AppOpenAd.load(application, "YOUR_APP_OPEN_AD_UNIT_ID", new AdRequest.Builder().build(),
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                        isLoadingAd = false;
                        // With no listener set, the outcome is dropped, though a loaded ad is
                        // still kept.
                        if (adReadyListener != null) {
                            adReadyListener.setAvailable(true);
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        // Nothing is retried here; the next loadAd call starts a new load.
                        isLoadingAd = false;
                        if (adReadyListener != null) {
                            adReadyListener.setAvailable(false);
                        }
                    }
                });
    }
}
