/*
 * Builds each screen from the intent that started it, beginning with the launch intent, and runs
 * posted tasks until that screen starts another activity. It then prints the screen with the texts
 * of its shown views and follows the started intent, stopping when nothing is started or after ten
 * screens. It asserts nothing, so it fails only when a screen cannot be built.
 */
package com.prilanix.alwaysondisplay;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the launcher does and follows the screens it opens, printing each screen's
 * name and visible texts. Run it with -Dtest=AppLauncher; -DreturningUser=true starts it as a user
 * who has been through onboarding.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Boolean.getBoolean reads a system property, so the flag comes from -DreturningUser on
        // the command line.
        if (Boolean.getBoolean("returningUser")) {
            // The file named package name + "_preferences" is the default preferences store
            // AppPreferences reads; 1 goes under the key of launchCount.
            app.getSharedPreferences(app.getPackageName() + "_preferences", 0).edit()
                    .putInt("lkjsdflsjl45j3l56jh34", 1).putBoolean("onboarding_completed_b1", true).apply();
        }
        TestStart.bindBatteryService();
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        for (int screens = 0; next != null && screens < 10; screens++) {
            Class<? extends Activity> screen =
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, next).setup().get();
            // Posted work (ads, timeouts) runs task by task: the clock faces animate without end.
            for (int i = 0; i < 500 && shadowOf(app).peekNextStartedActivity() == null; i++) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            StringBuilder texts = new StringBuilder();
            collectTexts(activity.getWindow().getDecorView(), texts);
            System.out.println("== " + screen.getSimpleName() + texts);
            // getNextStartedActivity takes the intent off the queue, unlike the peek above, so
            // each screen is followed only once.
            next = shadowOf(app).getNextStartedActivity();
        }
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // A hidden view is skipped along with all its children.
        if (!view.isShown()) return;
        // Views with empty text are left out of the printout.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n   ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
