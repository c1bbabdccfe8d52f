/*
 * Whichever ad step finishes, completion hands control to the splash screen's openMainActivity.
 */
package app.display.jobs;

import com.prilanix.alwaysondisplay.ui.activities.SplashActivity;

/**
 * The splash screen's step after its ad: kind 0 follows the app-open ad, kind 1 the interstitial.
 * Both open the home screen.
 */
public final class SplashNextStep {
    public final SplashActivity splash;
    public final int kind;

    public SplashNextStep(SplashActivity splash, int kind) {
        this.splash = splash;
        this.kind = kind;
    }

    public void onComplete() {
        splash.openMainActivity();
    }
}
