/*
 * Shows the splash screen and decides whether the user moves on to the main screen after an
 * app-open ad, after a fallback interstitial, or straight away. onCreate fades in the branding,
 * sends first-time users to onboarding, and skips ads for purchased users or when no ad manager
 * exists. Otherwise it starts a 6 second timer, registers load listeners and loads both ads. Load
 * outcomes are kept in appOpenStatus, interstitialStatus and timerExpired, and evaluateNextStep
 * turns them into one action. navigationStarted makes that decision one-shot, and clearAdCallbacks
 * detaches the timer and listeners once a path is taken or the activity is destroyed.
 */
package com.prilanix.alwaysondisplay.ui.activities

import dispatch.DispatchRunnable
import app.battery.AdDismissCallback
import app.battery.AdNavigationAction
import app.battery.AdStatus
import app.battery.MediaCacheHelper
import app.display.jobs.AdReadyListener
import app.display.jobs.SplashNextStep
import services.InterstitialAdHelper
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.prilanix.alwaysondisplay.MyApplication
import com.prilanix.alwaysondisplay.R
import com.prilanix.alwaysondisplay.ui.onboarding.welcome.WelcomeActivity
import kotlin.jvm.internal.Ref
import sheet.AppPreferences
import com.google.firebase.crashlytics.FirebaseCrashlytics
import androidx.appcompat.app.AppCompatActivity
import java.lang.ref.WeakReference

class SplashActivity : AppCompatActivity() {

    /**
     * Main-thread handler that holds the delayed timeout post, so clearAdCallbacks can cancel it
     * on the same handler.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    var appOpenStatus: AdStatus = AdStatus.PENDING
    var interstitialStatus: AdStatus = AdStatus.PENDING
    var timerExpired = false
    /**
     * Set once a navigation path is chosen; evaluateNextStep and the ad-loading tail of onCreate
     * return early when it is true, so no second ad and no second navigation happen.
     */
    var navigationStarted = false

    val timeoutRunnable = DispatchRunnable(29, this)

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        val icon = findViewById<ImageView>(R.id.splash_icon)
        val appName = findViewById<TextView>(R.id.splash_app_name)
        val developer = findViewById<TextView>(R.id.splash_developer)
        val progress = findViewById<ProgressBar>(R.id.splash_progress)

        // Staggered fade-ins: the icon starts at 0 ms, the name at 400 ms, the developer at 600 ms
        // and the progress bar at 800 ms, each lasting 400 ms.
        icon.animate().alpha(1f).setDuration(400).start()
        appName.animate().alpha(1f).setDuration(400).setStartDelay(400).start()
        developer.animate().alpha(1f).setDuration(400).setStartDelay(600).start()
        progress.animate().alpha(1f).setDuration(400).setStartDelay(800).start()

        // A user with a launch count above zero but no onboarding flag is marked as onboarded
        // here, so only a launch count of 0 without the flag reaches WelcomeActivity below.
        if (!AppPreferences.mPref.getBoolean("onboarding_completed_b1", false) && AppPreferences.launchCount > 0) {
            AppPreferences.mPref.edit().putBoolean("onboarding_completed_b1", true).apply()
        }
        if (!AppPreferences.mPref.getBoolean("onboarding_completed_b1", false)) {
            startActivity(Intent(this, WelcomeActivity::class.java))
            finish()
            return
        }

        val app = application as MyApplication
        val appOpenManager = app.overlayService

        Log.d("SplashActivity", "onCreate: appOpenManager=$appOpenManager, isPurchased=${AppPreferences.isPurchased}")

        // Purchased users and a missing ad manager skip all ad work, including the timeout, so
        // none of the state fields are used for them.
        if (AppPreferences.isPurchased || appOpenManager == null) {
            Log.d("SplashActivity", "Skipping splash - premium or no ad manager")
            openMainActivity()
            return
        }

        // Mark splash mode
        appOpenManager.splashMode = true

        // 6s safety timeout
        mainHandler.postDelayed(timeoutRunnable, 6000)

        // Listen for ad ready
        val adReadyListener = AdReadyListener(this, 0)
        appOpenManager.adReadyListener = adReadyListener

        // Check if ad already loaded
        if (appOpenManager.isAdAvailable) {
            adReadyListener.setAvailable(true)
        }

        // Load the ad
        if (navigationStarted) return
        appOpenManager.loadAd()

        // The interstitial is the fallback; its load outcome goes to interstitialStatus
        InterstitialAdHelper.loadListener = AdReadyListener(this, 1)
        // An interstitial already held by InterstitialAdHelper counts as loaded at once, without a
        // new load request.
        if (InterstitialAdHelper.interstitialAd != null) {
            interstitialStatus = AdStatus.LOADED
        } else {
            InterstitialAdHelper.loadAd(WeakReference(this))
        }

        // Evaluate the current ad state right away
        evaluateNextStep()
    }

    /**
     * Picks one action from the three state fields; every action except WAIT sets
     * navigationStarted, so later calls do nothing. Example: appOpen PENDING and interstitial
     * LOADED with the timer still running gives WAIT, because the app-open ad is still preferred;
     * once timerExpired is true the same state gives SHOW_INTERSTITIAL. With appOpen FAILED and
     * interstitial PENDING it waits for the timer, then gives NAVIGATE.
     */
    fun evaluateNextStep() {
        if (navigationStarted) return

        // App open ad first, interstitial as fallback; wait until the timer expires otherwise
        val action = when {
            appOpenStatus == AdStatus.LOADED -> AdNavigationAction.SHOW_APP_OPEN
            appOpenStatus == AdStatus.FAILED && interstitialStatus == AdStatus.LOADED -> AdNavigationAction.SHOW_INTERSTITIAL
            // Both ads have failed, so there is nothing left to wait for even if the timer has not
            // expired.
            appOpenStatus == AdStatus.FAILED && interstitialStatus == AdStatus.FAILED -> AdNavigationAction.NAVIGATE
            !timerExpired -> AdNavigationAction.WAIT
            interstitialStatus == AdStatus.LOADED -> AdNavigationAction.SHOW_INTERSTITIAL
            else -> AdNavigationAction.NAVIGATE
        }

        Log.d("SplashActivity", "evaluate: appOpen=$appOpenStatus, interstitial=$interstitialStatus, timer=$timerExpired -> $action")

        when (action) {
            AdNavigationAction.WAIT -> { /* keep waiting */ }
            AdNavigationAction.SHOW_APP_OPEN -> showAppOpenAndNavigate()
            AdNavigationAction.SHOW_INTERSTITIAL -> showInterstitialAndNavigate()
            AdNavigationAction.NAVIGATE -> {
                navigationStarted = true
                clearAdCallbacks()
                openMainActivity()
            }
        }
    }

    /**
     * Sets navigationStarted and clears callbacks before showing, so the timeout or a late load
     * result cannot start a second navigation while the ad is on screen. When the activity is
     * finishing or destroyed, it stops here without navigating.
     */
    private fun showAppOpenAndNavigate() {
        if (isFinishing || isDestroyed) {
            Log.d("SplashActivity", "showAppOpenAndNavigate: activity finishing/destroyed, skipping")
            navigationStarted = true
            clearAdCallbacks()
            return
        }
        navigationStarted = true
        clearAdCallbacks()

        val app = application as MyApplication
        val manager = app.overlayService
        if (manager == null) {
            openMainActivity()
            return
        }

        // SplashNextStep with mode 0 is the continuation for the app-open path; it is handed to
        // the dismiss callback when an ad shows, and called directly on each skip path.
        val nextStep = SplashNextStep(this, 0)
        if (isFinishing || isDestroyed) {
            Log.d("AppOpenManager", "showAdIfAvailable(splash): activity finishing/destroyed, skipping")
            manager.splashMode = false
            nextStep.onComplete()
            return
        }
        // The ad is shown only if the manager is not already showing one and reports an available
        // ad; otherwise splash mode is turned off, a fresh load is requested and the continuation
        // runs at once.
        if (!manager.isShowingAd && manager.isAdAvailable) {
            Log.d("AppOpenManager", "showAdIfAvailable(splash): showing ad")
            val callback = AdDismissCallback(manager, nextStep, 0)
            val appOpenAd = manager.appOpenAd
            if (appOpenAd != null) {
                appOpenAd.fullScreenContentCallback = callback
            }
            appOpenAd?.show(this)
        } else {
            Log.d("AppOpenManager", "showAdIfAvailable(splash): no ad available, navigating")
            manager.splashMode = false
            manager.loadAd()
            nextStep.onComplete()
        }
    }

    private fun showInterstitialAndNavigate() {
        if (isFinishing || isDestroyed) {
            Log.d("SplashActivity", "showInterstitialAndNavigate: activity finishing/destroyed, skipping")
            navigationStarted = true
            clearAdCallbacks()
            return
        }
        navigationStarted = true
        clearAdCallbacks()

        // guard is passed to both the dismiss callback and proceedWithoutAd, so both continuation
        // routes receive the same flag.
        val nextStep = SplashNextStep(this, 1)
        val guard = Ref.BooleanRef()
        if (!isFinishing && !isDestroyed) {
            val interstitialAd = InterstitialAdHelper.interstitialAd
            if (interstitialAd == null) {
                InterstitialAdHelper.proceedWithoutAd(guard, nextStep)
            } else {
                // A failure while showing is recorded to Crashlytics and handled like a missing
                // ad, so the user still moves on.
                try {
                    MediaCacheHelper.logEvent("interstitial_ad_shown", null, null, 6)
                    interstitialAd.fullScreenContentCallback = AdDismissCallback(guard, nextStep, 1)
                    interstitialAd.show(this)
                } catch (e: Exception) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                    InterstitialAdHelper.proceedWithoutAd(guard, nextStep)
                }
            }
        } else {
            InterstitialAdHelper.proceedWithoutAd(guard, nextStep)
        }
    }

    fun openMainActivity() {
        val intent = Intent(this, MainActivity::class.java)
        // CLEAR_TASK together with NEW_TASK removes the splash from the back stack, so Back from
        // MainActivity does not return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        finish()
    }

    /**
     * Runs cleanup on destroy so a pending timeout or a late load callback does not reach this
     * activity after it is gone, and the manager leaves splash mode.
     */
    override fun onDestroy() {
        super.onDestroy()
        clearAdCallbacks()
        (application as? MyApplication)?.overlayService?.splashMode = false
    }

    /**
     * Can be called repeatedly, because removing a runnable that is not posted and nulling
     * listeners that are already null change nothing. The as? cast yields null instead of
     * throwing, so this still runs if the application is another type.
     */
    fun clearAdCallbacks() {
        mainHandler.removeCallbacks(timeoutRunnable)
        val app = application as? MyApplication
        app?.overlayService?.adReadyListener = null
        InterstitialAdHelper.loadListener = null
    }
}
