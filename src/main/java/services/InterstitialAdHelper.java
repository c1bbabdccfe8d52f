/*
 * State lives in static fields shared by every caller: interstitialAd holds the loaded ad, and
 * isLoading blocks a second load while one runs. Activities come as weak references read at each
 * call, so a collected activity makes either call a no-op, and show also skips a finishing one.
 */
package services;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.lang.ref.WeakReference;

import app.battery.InterstitialAdDismissCallback;
import app.battery.InterstitialAdLoadCallback;
import app.battery.MediaCacheHelper;
import app.display.jobs.AdReadyListener;
import app.display.jobs.SplashNextStep;
import kotlin.jvm.internal.Ref;

/**
 * The app's one interstitial ad: loaded ahead of time, shown once, then loaded again. Load outcomes
 * go to loadListener (InterstitialAdLoadCallback).
 */
public final class InterstitialAdHelper {
    public static InterstitialAd interstitialAd;
    public static boolean isLoading;
    public static long loadTime;
    public static AdReadyListener loadListener;

    private InterstitialAdHelper() {
    }

    public static void loadAd(WeakReference<Activity> activityReference) {
        Activity activity = activityReference.get();
        // Allows one ad at a time: a running load or an ad already held makes this a no-op.
        if (activity == null || isLoading || interstitialAd != null) {
            return;
        }
        // Set before the request so that a second call made before the callback returns is turned
        // away.
        isLoading = true;
        InterstitialAd.load(activity, "YOUR_INTERSTITIAL_AD_UNIT_ID", new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback());
    }

    /** Shows the loaded ad, or starts a load when there is none yet. */
    public static void show(WeakReference<Activity> activityReference) {
        Activity activity = activityReference.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (interstitialAd == null) {
            // The ad is not shown when this load finishes; a later call to show is needed.
            loadAd(activityReference);
            return;
        }
        MediaCacheHelper.logEvent("interstitial_ad_shown", null, null, 6);
        // The callback is attached before show so that the dismissal is caught.
        interstitialAd.setFullScreenContentCallback(new InterstitialAdDismissCallback());
        interstitialAd.show(activity);
    }

    /** Goes on to next unless guard shows it already ran. */
    public static void proceedWithoutAd(Ref.BooleanRef guard, SplashNextStep next) {
        // With a shared guard, next runs at most once, however many times this is called.
        if (!guard.element) {
            guard.element = true;
            next.onComplete();
        }
    }
}
