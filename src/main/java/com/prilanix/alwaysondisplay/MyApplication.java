/*
 * Runs app-wide startup when the process is created. It first makes sure the shared AppPreferences
 * holder is ready and applies the saved night mode. It then sets up and triggers a Firebase Remote
 * Config fetch, and starts background prefetches of tutorial videos for any overlay permission the
 * app lacks. Next it seeds one preference when the saved state is zero. Finally it initializes the
 * ads SDK and, for users without a purchase, creates an AppOpenManager kept in overlayService.
 * Preferences must come first because every later step reads AppPreferences.mPref.
 */
package com.prilanix.alwaysondisplay;

import kotlin.NoWhenBranchMatchedException;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import sheet.AppPreferences;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import androidx.appcompat.app.AppCompatDelegate;

import app.battery.AppOpenManager;
import app.battery.OverlayPermissionType;
import app.battery.VideoPrefetchTask;

import config.TutorialContent;

import android.app.Application;
import android.provider.Settings;

import com.google.android.gms.ads.MobileAds;

import com.google.android.gms.ads.RequestConfiguration;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;

import kotlinx.coroutines.BuildersKt;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

public final class MyApplication extends Application {

    /**
     * Set only when no purchase is recorded and the ads block reached that point; otherwise it
     * stays null, so anything reading it has to check for null.
     */
    public AppOpenManager overlayService;

    @Override
    public void onCreate() {
        super.onCreate();

        // Init runs only when mPref is still null, so a holder that is already set up is reused;
        // everything below reads mPref directly.
        if (AppPreferences.mPref == null) {
            AppPreferences.init(getApplicationContext());
        }
        // The default "-1" parses to -1, the same value used when the stored string is null; a
        // stored value that is not an integer makes parseInt throw here, outside any try, and ends
        // onCreate.
        final String themePreference = AppPreferences.mPref.getString("night_mode_pref", "-1");
        AppCompatDelegate.setDefaultNightMode(themePreference != null
                ? Integer.parseInt(themePreference)
                : -1);

        try {
            FirebaseRemoteConfig widgetUtils = FirebaseRemoteConfig.getInstance();

            FirebaseRemoteConfigSettings.Builder workManagerConfiguration = new FirebaseRemoteConfigSettings.Builder();
            // With this setting, the library serves cached values for requests made within 3600
            // seconds of the last successful fetch.
            workManagerConfiguration.setMinimumFetchIntervalInSeconds(3600L);

            FirebaseRemoteConfigSettings builder = workManagerConfiguration.build();

            widgetUtils.setConfigSettingsAsync(builder);

            // The catch only sees exceptions thrown while making these calls; the results of the
            // tasks they return are not checked here.
            widgetUtils.fetch();
            widgetUtils.activate();
        } catch (Exception exception) {
            FirebaseCrashlytics.getInstance().recordException(exception);
        }

        // Only OVERLAY is checked. An ordinal with no case throws NoWhenBranchMatchedException, and that
        // throw is outside any try.
        for (OverlayPermissionType type : new OverlayPermissionType[]{OverlayPermissionType.OVERLAY}) {
            boolean granted = false;

            switch (type.ordinal()) {
                case 0 -> granted = Settings.canDrawOverlays(this);
                case 1 -> {
                    // This type has no check here and counts as not granted.
                }
                default -> throw new NoWhenBranchMatchedException();
            }

            // For a missing permission, up to two IO coroutines start: one for the primary
            // tutorial URL when it is non-null, and one for the fallback URL in every case. Each
            // launch builds its own new scope, so nothing here keeps a handle to cancel them.
            if (!granted) {
                String url = TutorialContent.getVideoUrl(type);
                if (url != null) {
                    BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new VideoPrefetchTask(MyApplication.this, url, null));
                }

                String fallbackUrl = TutorialContent.getFallbackVideoUrl(type);
                BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new VideoPrefetchTask(MyApplication.this, fallbackUrl, null));
            }
        }

        final var currentThemeState = AppPreferences.getSavedState();

        // When getSavedState returns 0, the int under this key is set to 2; any other state leaves
        // the stored value untouched.
        if (currentThemeState == 0) {
            AppPreferences.mPref.edit().putInt("75l7j456l6kj2l4j3k2", 2).apply();
        }

        try {
            // The list is empty, so no device is registered as a test device.
            final var testDeviceIds = new ArrayList<String>();

            RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
            MobileAds.setRequestConfiguration(configuration);

            // Initialize the ads runtime.
            MobileAds.initialize(this);

            // Purchased users skip the AppOpenManager, leaving overlayService null.
            if (!AppPreferences.isPurchased()) {
                overlayService = new AppOpenManager(this);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(exception);
        }
    }
}
