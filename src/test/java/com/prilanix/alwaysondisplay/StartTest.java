/*
 * Drives the app's launch path under Robolectric. Each test resets the app through
 * TestStart.freshStart, launches SplashActivity with the package's launcher intent, then steps the
 * main looper one task at a time until an activity start is recorded. A new user goes on to
 * WelcomeActivity and then OverlayPermissionActivity, which also marks onboarding as done. A user
 * whose onboarding flag is already set lands on MainActivity, where the clock, date, battery text
 * and service binding are checked.
 */
package com.prilanix.alwaysondisplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import com.prilanix.alwaysondisplay.ui.activities.MainActivity;
import com.prilanix.alwaysondisplay.ui.activities.SplashActivity;
import com.prilanix.alwaysondisplay.ui.onboarding.permission.OverlayPermissionActivity;
import com.prilanix.alwaysondisplay.ui.onboarding.welcome.WelcomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sheet.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshStart() {
        // Reopens the preferences, reruns the application's onCreate and registers the
        // BatteryService binder, so every test starts from the same state.
        TestStart.freshStart();
    }

    private SplashActivity launch() {
        // The same intent a home-screen launcher would use, so SplashActivity starts as on a
        // normal launch.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    /** Runs posted work task by task (the clock faces animate without end) until a screen opens. */
    private Intent nextScreen() {
        // Capped at 100 tasks. peek leaves the recorded start in place so the loop can keep
        // testing for it; if no screen opens in time, the method returns null and the caller's
        // getComponent fails.
        for (int i = 0; i < 100 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void newUserGoesFromTheSplashToWelcomeThenToThePermissionScreen() {
        SplashActivity splash = launch();
        Intent welcome = nextScreen();
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        // The splash is expected to finish itself as it hands off to the next screen.
        assertTrue(splash.isFinishing());

        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class, welcome).setup().get();
        activity.findViewById(R.id.welcome_continue_button).performClick();
        assertEquals(OverlayPermissionActivity.class.getName(), nextScreen().getComponent().getClassName());
        // Clicking continue must store onboarding_completed_b1, the flag the second test writes
        // directly to skip onboarding.
        assertTrue(AppPreferences.mPref.getBoolean("onboarding_completed_b1", false));
    }

    @Test
    public void returningUserPassesTheAppOpenAdToTheHomeScreenWithItsPreview() {
        // Both values are written before launch, so the splash reads them on its first run.
        AppPreferences.mPref.edit().putInt("lkjsdflsjl45j3l56jh34", 3).putBoolean("onboarding_completed_b1", true).apply();
        MyApplication application = (MyApplication) app;
        // overlayService comes from the onCreate that freshStart reran; the assertions after
        // launch read its flags.
        assertNotNull(application.overlayService);

        launch();
        Intent home = nextScreen();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The app-open ad was shown and dismissed on the way, and a new one is loading.
        assertFalse(application.overlayService.isShowingAd);
        assertFalse(application.overlayService.splashMode);

        // The service reports the battery it reads from the system's sticky broadcast.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        // A fixed 20 tasks, since the animated clock keeps posting work.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(1, main.binding.getClockContainer().getChildCount());
        assertTrue(main.binding.getClockContainer().getChildAt(0).getWidth() > 0);
        assertTrue(main.binding.getDateClock().getText().length() > 0);
        assertEquals("80%", main.binding.getBatteryPercentText().getText().toString());
        // The connection counts as bound only because freshStart registered a binder for
        // BatteryService's component.
        assertTrue(shadowOf(app).getBoundServiceConnections().contains(main.getServiceConnection()));
    }
}
