/*
 * Turns a load result into LOADED or FAILED and stores it in the splash screen's app-open or
 * interstitial slot, chosen by kind. It then asks the splash screen to re-evaluate its next step.
 */
package app.display.jobs;

import app.battery.AdStatus;

import com.prilanix.alwaysondisplay.ui.activities.SplashActivity;

/**
 * Tells the splash screen that an ad it waits for has loaded or failed: kind 0 the app-open ad,
 * kind 1 the interstitial.
 */
public final class AdReadyListener {
    public final SplashActivity splash;
    public final int kind;

    public AdReadyListener(SplashActivity splash, int kind) {
        this.splash = splash;
        this.kind = kind;
    }

    public void setAvailable(boolean available) {
        AdStatus status = available ? AdStatus.LOADED : AdStatus.FAILED;
        // Any kind other than 0 goes to the interstitial slot.
        if (kind == 0) {
            splash.setAppOpenStatus(status);
        } else {
            splash.setInterstitialStatus(status);
        }
        splash.evaluateNextStep();
    }
}
