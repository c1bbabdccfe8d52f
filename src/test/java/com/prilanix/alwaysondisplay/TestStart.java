/*
 * Shared setup for tests that open the app's screens. freshStart reopens the preferences, reruns
 * the application's onCreate and registers a created BatteryService as the binder that bindService
 * hands out. The run helpers step the main looper one task at a time because the clock faces keep
 * posting work. runUntil also sleeps while nothing is due, so background threads get time to post
 * their results.
 */
package com.prilanix.alwaysondisplay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.prilanix.alwaysondisplay.services.BatteryService;
import com.prilanix.alwaysondisplay.ui.activities.MainActivity;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import sheet.AppPreferences;

/** The app's start for the tests that open its screens, and the running of its posted work. */
public final class TestStart {
    private TestStart() {
    }

    /**
     * Robolectric keeps the app's statics from test to test, and MyApplication opens the
     * preferences only once: they are opened afresh and the start runs again on them.
     */
    public static BatteryService freshStart() {
        Application app = RuntimeEnvironment.getApplication();
        // Must come before onCreate so the start reads the freshly opened preferences.
        AppPreferences.init(app);
        app.onCreate();
        return bindBatteryService();
    }

    /** Binding with BIND_AUTO_CREATE creates the service, as Android does. */
    public static BatteryService bindBatteryService() {
        Application app = RuntimeEnvironment.getApplication();
        BatteryService service = Robolectric.buildService(BatteryService.class).create().get();
        // From here on, bindService for this component connects with this binder instead of
        // Robolectric creating another service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BatteryService.class),
                service.onBind(new Intent(app, BatteryService.class)));
        return service;
    }

    /** Opens the home screen; its controller holds the new activity once the screen recreates itself. */
    public static ActivityController<MainActivity> home() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Thirty tasks give the screen time to recreate itself before the controller is returned.
        runTasks(30);
        return controller;
    }

    /** The clock faces animate without end, so posted work runs task by task. */
    public static void runTasks(int count) {
        for (int i = 0; i < count; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    /** Runs the work that is due now, task by task; the clock faces' next ticks stay queued. */
    public static void settle() {
        runUntil(() -> shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Runs posted work task by task, giving background work time while none is due, until done holds. */
    public static void runUntil(BooleanSupplier done) {
        // At most 1000 steps; if done never holds the method simply returns, so callers must
        // assert afterwards.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                try {
                    // Sleeps only while nothing is due, so background threads get time to post
                    // without slowing runs that still have work queued.
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    // Rethrown as an AssertionError so an interrupt fails the test instead of
                    // being swallowed.
                    throw new AssertionError(e);
                }
            }
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }
}
