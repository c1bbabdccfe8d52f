/*
 * Checks the home screen under Robolectric, each test from TestStart.freshStart with notifications
 * allowed unless a test denies them. The tests cover the service toggle with the overlay and
 * notification permissions, the hint banner, the what's-new dialog, the rating card and the in-app
 * review, the language setting, and the tabs and About screen. Results are read from the default
 * preferences through AppPreferences.mPref and from the intents, services and dialogs that
 * Robolectric records. Calling home() again stands for a later launch, to show which states last.
 */
package com.prilanix.alwaysondisplay;

import static com.prilanix.alwaysondisplay.TestStart.runTasks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.app.LocaleManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.tabs.TabLayout;
import com.prilanix.alwaysondisplay.services.BatteryService;
import com.prilanix.alwaysondisplay.ui.activities.MainActivity;
import com.prilanix.alwaysondisplay.ui.activities.about.AboutActivity;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import sheet.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private SharedPreferences prefs;

    @Before
    public void freshStart() {
        TestStart.freshStart();
        prefs = AppPreferences.mPref;
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    private MainActivity home() {
        return TestStart.home().get();
    }

    /** The binding of the home screen is recorded among the started services too. */
    private Intent lastStartedService() {
        java.util.List<Intent> started = shadowOf(app).getAllStartedServices();
        // getAllStartedServices lists starts in order, so the last entry is the newest.
        return started.get(started.size() - 1);
    }

    @Test
    public void toggleAsksForTheOverlayPermissionThenStartsAndStopsTheService() {
        // Both permissions start out missing, so the overlay dialog and the notification request
        // are both exercised.
        ShadowSettings.setCanDrawOverlays(false);
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        MainActivity activity = home();
        activity.binding.getToggleButton().performClick();
        runTasks(5);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("PermissionDialogFragment");
        assertNotNull(dialog);
        // The flag stays false while the overlay permission is missing.
        assertFalse(prefs.getBoolean("j65kl7j756k6l6756j", false));
        ((androidx.appcompat.app.AlertDialog) dialog.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        runTasks(5);
        // The settings screen is opened for a result, which is delivered back below.
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());

        // The user allows it; back on the home screen the toggle is retried and the service starts.
        ShadowSettings.setCanDrawOverlays(true);
        // Result code 0 means cancelled, so starting the service here depends on canDrawOverlays
        // now being true, not on the code.
        shadowOf(activity).receiveResult(settings, 0, null);
        assertTrue(prefs.getBoolean("j65kl7j756k6l6756j", false));
        Intent start = lastStartedService();
        assertEquals(new ComponentName(app, BatteryService.class), start.getComponent());
        assertEquals("start_service", start.getAction());
        assertEquals(app.getString(R.string.main_toggle_on), activity.binding.getToggleButton().getText().toString());
        // It also asked for notifications; once they are allowed the service is started again.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions[0]);
        // The count before the grant lets the assertion see exactly one more start.
        int started = shadowOf(app).getAllStartedServices().size();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // The permission callback is called directly with a granted result, standing in for the
        // system dialog.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        assertEquals(started + 1, shadowOf(app).getAllStartedServices().size());
        assertEquals("start_service", lastStartedService().getAction());

        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, BatteryService.class);
        running.foreground = true;
        // BatteryService is reported as running in the foreground, so the next click on the toggle
        // takes the stop path.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        activity.binding.getToggleButton().performClick();
        assertFalse(prefs.getBoolean("j65kl7j756k6l6756j", false));
        // Stopping is sent as a start of BatteryService with the stop_service action.
        assertEquals("stop_service", lastStartedService().getAction());
        assertEquals(app.getString(R.string.main_toggle_off), activity.binding.getToggleButton().getText().toString());
    }

    @Test
    public void hintBannerHidesForGoodOnceDismissedAndAfterTenResumes() {
        MainActivity activity = home();
        assertEquals(View.VISIBLE, activity.binding.getHintBanner().getVisibility());
        activity.binding.getPreviewActionButton().performClick();
        assertEquals(View.GONE, activity.binding.getHintBanner().getVisibility());
        // A new home screen keeps the banner hidden, so the dismissal is stored.
        assertEquals(View.GONE, home().binding.getHintBanner().getVisibility());

        // Clearing the boolean and storing 11 under launchCount's key shows that the count alone
        // hides the banner.
        prefs.edit().putBoolean("s7h1ntd1sm1ss3d", false).putInt("lkjsdflsjl45j3l56jh34", 11).apply();
        assertEquals(View.GONE, home().binding.getHintBanner().getVisibility());
    }

    @Test
    public void whatsNewShowsOnceAfterAnUpdate() {
        // A stored state of 1 brings up the what's-new dialog once, and the state becomes 2.
        prefs.edit().putInt("75l7j456l6kj2l4j3k2", 1).apply();
        home();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        TextView message = dialog.findViewById(android.R.id.message);
        assertTrue(message.getText().toString().startsWith("1. Added AOD on charging feature"));
        assertEquals(2, prefs.getInt("75l7j456l6kj2l4j3k2", 0));
        dialog.dismiss();
        // reset clears the latest dialog, so a null afterwards proves that no new dialog was
        // shown.
        ShadowDialog.reset();
        home();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void ratingCardSendsFiveStarsToTheStoreAndFewerToMail() {
        MainActivity activity = home();
        View card = activity.binding.getFeedbackCard();
        assertEquals(View.VISIBLE, card.getVisibility());
        // The feedback button stays disabled until a star is chosen.
        assertFalse(activity.binding.getFeedbackButton().isEnabled());
        ((android.view.ViewGroup) activity.binding.ratingBar).getChildAt(4).performClick();
        activity.binding.getFeedbackButton().performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.prilanix.alwaysondisplay", store.getDataString());
        assertEquals(View.GONE, card.getVisibility());
        // Rating hides the card and stores a flag so it stays hidden.
        assertTrue(prefs.getBoolean("sdfghjkjhgfd4567876543fghfhf", false));

        // Clearing that flag brings the card back for the next case.
        prefs.edit().putBoolean("sdfghjkjhgfd4567876543fghfhf", false).apply();
        activity = home();
        ((android.view.ViewGroup) activity.binding.ratingBar).getChildAt(0).performClick();
        activity.binding.getFeedbackButton().performClick();
        // The mail intent arrives wrapped in a chooser, inside EXTRA_INTENT.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("support@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        prefs.edit().putBoolean("sdfghjkjhgfd4567876543fghfhf", false).apply();
        activity = home();
        // The secondary button hides the card for good, as the next home screen shows.
        activity.binding.getFeedbackSecondaryButton().performClick();
        assertEquals(View.GONE, activity.binding.getFeedbackCard().getVisibility());
        assertEquals(View.GONE, home().binding.getFeedbackCard().getVisibility());
    }

    @Test
    public void everyTenthResumeWithTheStoreAsksForAnInAppReviewInsteadOfTheCard() {
        android.content.pm.PackageInfo store = new android.content.pm.PackageInfo();
        store.packageName = "com.android.vending";
        // Installing the store's package lets the home screen find a store app.
        shadowOf(app.getPackageManager()).installPackage(store);
        // 9 is stored so that this resume makes the tenth.
        prefs.edit().putInt("lkjsdflsjl45j3l56jh34", 9).apply();
        MainActivity activity = home();
        runTasks(50);
        assertEquals(View.GONE, activity.binding.getFeedbackCard().getVisibility());
        // No store service answers here: the request fails and is only recorded.
        assertTrue(org.robolectric.shadows.ShadowLog.getLogsForTag("MainActivity").stream()
                .anyMatch(log -> log.msg.equals("In-app review unavailable")));
    }

    @Test
    public void languagePreferenceSetsTheAppLocales() {
        MainActivity activity = home();
        prefs.edit().putString("l2j4k23k4jl2kj34l3k2", "de").apply();
        // The locales are checked right after the write, without a restart, so the running home
        // screen acts on the change itself.
        assertEquals("de", activity.getSystemService(LocaleManager.class).getApplicationLocales().toLanguageTags());
    }

    @Test
    public void tabsAndAboutOpenFromTheHomeScreen() {
        MainActivity activity = home();
        TabLayout tabs = activity.binding.getTabLayout();
        assertEquals(3, tabs.getTabCount());
        assertEquals(app.getString(R.string.main_tab_templates), tabs.getTabAt(2).getText().toString());

        // A RoboMenuItem carries just the item id, so no menu has to be inflated.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_about));
        Intent about = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        AboutActivity screen = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        // actionRow4 opens the privacy page with ACTION_VIEW.
        screen.findViewById(R.id.actionRow4).performClick();
        Intent privacy = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://prilanix.example/privacy", privacy.getDataString());
    }
}
