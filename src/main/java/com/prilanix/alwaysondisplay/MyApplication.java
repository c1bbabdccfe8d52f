package com.prilanix.alwaysondisplay;

import dispatch.MissingBranchException;

import clients.ConfigClients;

import sheet.AppPreferences;

import config.ConfigClient;
import config.ConfigTask;
import config.FetchSettings;

import mappings.EnumMappings;

import app.battery.AppOpenManager;
import app.battery.OverlayPermissionType;
import app.battery.VideoPrefetchTask;

import tutorial.AppOpenPermissionManager;

import android.app.Application;
import android.provider.Settings;

import prefs.DefaultPreferences;

import theme.NightModeDelegate;

import adconfig.RequestSettings;

import java.util.ArrayList;

import adsdk.AdsRuntime;

import coroutines.CoroutineCalls;
import coroutines.DispatcherSet;

import crash.CrashReporter;

/**
 * Process-wide setup run once per process start: preferences, night mode, remote config, tutorial
 * video prefetch and the ads runtime.
 */
public final class MyApplication extends Application {

    public AppOpenManager overlayService;

    @Override
    public void onCreate() {
        super.onCreate();

        // mPref is read directly below and by the services, so it has to be opened before anything
        // else here.
        if (AppPreferences.mPref == null) {
            AppPreferences.mPref = DefaultPreferences.open(getApplicationContext());
        }
        // The stored value must be an integer string, because parseInt here sits outside both try
        // blocks.
        final String themePreference = AppPreferences.mPref.getString("night_mode_pref", "-1");
        NightModeDelegate.applyNightMode(themePreference != null
                ? Integer.parseInt(themePreference)
                : -1);

        // Config failures are only recorded, so startup goes on without fetched values.
        try {
            ConfigClient widgetUtils = ConfigClients.getDefault();

            FetchSettings workManagerConfiguration = new FetchSettings(0);
            int[] ordinals = EnumMappings.ordinals;
            workManagerConfiguration.minimumFetchInterval = 3600L;

            long minimumWorkInterval = workManagerConfiguration.minimumFetchInterval;

            FetchSettings builder = new FetchSettings(0);
            builder.minimumFetchInterval = minimumWorkInterval;

            // The settings task runs on the client's own executor; fetch and activate are called
            // right after without waiting for it.
            AppPreferences.runOnExecutor(new ConfigTask(widgetUtils, 0, builder), widgetUtils.executor);

            widgetUtils.fetch();
            widgetUtils.activate();
        } catch (Exception exception) {
            CrashReporter.getInstance().record(exception);
        }

        // Only OVERLAY is checked. An ordinal with no case throws MissingBranchException, and that
        // throw is outside any try.
        for (OverlayPermissionType type : new OverlayPermissionType[]{OverlayPermissionType.OVERLAY}) {
            boolean granted = false;

            switch (type.ordinal()) {
                case 0 -> granted = Settings.canDrawOverlays(this);
                case 1 -> {
                    // This type has no check here and counts as not granted.
                }
                default -> throw new MissingBranchException(0, 0);
            }

            // Without the permission, tutorial videos are prefetched on the background dispatcher.
            // The fallback is prefetched even when there is no primary URL.
            if (!granted) {
                String url = AppOpenPermissionManager.getTutorialUrlForPermissionType(type);
                if (url != null) {
                    CoroutineCalls.launch(CoroutineCalls.scopeOf(DispatcherSet.backgroundDispatcher), null, null, new VideoPrefetchTask(MyApplication.this, url, null), 3);
                }

                String fallbackUrl = AppOpenPermissionManager.getTutorialFallbackUrlForPermissionType(type);
                CoroutineCalls.launch(CoroutineCalls.scopeOf(DispatcherSet.backgroundDispatcher), null, null, new VideoPrefetchTask(MyApplication.this, fallbackUrl, null), 3);
            }
        }

        final var currentThemeState = AppPreferences.getSavedState();

        // A saved state of 0 is stored as 2.
        if (currentThemeState == 0) {
            AppPreferences.mPref.edit().putInt("75l7j456l6kj2l4j3k2", 2).apply();
        }

        try {
            final var testDeviceIds = new ArrayList<String>();

            RequestSettings configuration = new RequestSettings(testDeviceIds);
            AdsRuntime runtime = AdsRuntime.getInstance();
            // The settings are assigned under runtime.lock, so the swap is serialized with other
            // code that takes the same lock.
            synchronized (runtime.lock) {
                runtime.requestSettings = configuration;
            }

            // Initialize the ads runtime.
            AdsRuntime.getInstance().initialize(this, null);

            // overlayService stays null for ad-free users, so any user of this field must check
            // for null.
            if (!AppPreferences.isAdFree()) {
                overlayService = new AppOpenManager(this);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            CrashReporter.getInstance().record(exception);
        }
    }
}
