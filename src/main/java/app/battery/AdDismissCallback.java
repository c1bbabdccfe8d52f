/*
 * Funnels both dismissal and failure to show into finish, which releases the ad and hands control
 * on. target is read as an AppOpenManager when kind is 0 and as a Ref.BooleanRef when kind is 1,
 * so target and kind must agree.
 */
package app.battery;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.display.jobs.SplashNextStep;
import kotlin.jvm.internal.Ref;
import services.InterstitialAdHelper;

/**
 * Ends a full-screen ad the splash screen shows, then goes on to next. Kind 0 serves the app-open
 * ad of an AppOpenManager: the ad is cleared, splash mode ends and a fresh load starts. Kind 1
 * serves the interstitial, with a guard that lets next run only once.
 */
public final class AdDismissCallback extends FullScreenContentCallback {
    public final Object target;
    public final SplashNextStep next;
    public final int kind;

    public AdDismissCallback(Object target, SplashNextStep next, int kind) {
        this.target = target;
        this.next = next;
        this.kind = kind;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        if (kind == 0) {
            ((AppOpenManager) target).isShowingAd = true;
        }
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        finish();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError error) {
        finish();
    }

    private void finish() {
        if (kind == 0) {
            AppOpenManager manager = (AppOpenManager) target;
            // Cleared before loadAd, which returns early while an ad is still held.
            manager.appOpenAd = null;
            manager.isShowingAd = false;
            manager.splashMode = false;
            manager.loadAd();
            next.onComplete();
        } else {
            // The shown interstitial is dropped before control moves on.
            InterstitialAdHelper.interstitialAd = null;
            InterstitialAdHelper.proceedWithoutAd((Ref.BooleanRef) target, next);
        }
    }
}
