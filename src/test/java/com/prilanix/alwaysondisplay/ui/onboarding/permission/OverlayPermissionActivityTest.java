/*
 * Drives the overlay-permission onboarding screen under Robolectric and checks where each of its
 * rows and its continue button leads. Each test sets the overlay permission through
 * ShadowSettings, and the device maker through ShadowBuild where needed, before building the
 * activity, because the screen reads those values during setup. Started activities are read from
 * the shadow's queue with getNextStartedActivity, which removes each one as it is read, so the
 * checks follow the clicks in the same order. The last test hands a settings result back by hand
 * to show that the screen reacts to the result itself, not only to a later resume.
 */
package com.prilanix.alwaysondisplay.ui.onboarding.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.prilanix.alwaysondisplay.ui.onboarding.tutorial.AdditionalPermsTutorialActivity;
import com.prilanix.alwaysondisplay.ui.onboarding.tutorial.OverlayTutorialActivity;
import com.prilanix.alwaysondisplay.ui.upgrade.UpgradeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class OverlayPermissionActivityTest {

    /**
     * Runs the activity through create, start, postCreate, resume and visible, so the binding and
     * its click listeners exist before a test touches them; a null intent gives the screen no
     * extras at all.
     */
    private static OverlayPermissionActivity open(Intent intent) {
        return Robolectric.buildActivity(OverlayPermissionActivity.class, intent).setup().get();
    }

    @Test
    public void rowsOpenTheOverlaySettingTheTutorialsAndAskForNotifications() {
        // Both values must be set before open, because the switch state and the maker row's
        // visibility are decided while the activity is set up.
        ShadowSettings.setCanDrawOverlays(false);
        ShadowBuild.setManufacturer("Xiaomi");
        OverlayPermissionActivity activity = open(null);

        activity.binding.overlaySwitch.performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        // The settings page is scoped to this app by a package URI, which is "package:" followed
        // by the package name.
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());

        activity.binding.linkText.performClick();
        assertEquals(OverlayTutorialActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The maker row is shown only for the maker set above, and the click below relies on it
        // being there.
        assertEquals(View.VISIBLE, activity.binding.manufacturerLayout.getVisibility());
        activity.binding.manufacturerLayout.performClick();
        assertEquals(AdditionalPermsTutorialActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // This row asks for POST_NOTIFICATIONS at runtime instead of starting an activity, so it
        // is checked through the last permission request.
        activity.binding.notificationLayout.performClick();
        assertArrayEquals(new String[]{"android.permission.POST_NOTIFICATIONS"},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void continueOpensThePaywallOnlyWithTheOverlayPermission() {
        ShadowSettings.setCanDrawOverlays(true);
        OverlayPermissionActivity granted = open(null);
        // The permission was granted before setup, so the switch starts out checked.
        assertTrue(granted.binding.overlaySwitch.isChecked());
        granted.binding.continueButton.performClick();
        Intent paywall = shadowOf(granted).getNextStartedActivity();
        assertEquals(UpgradeActivity.class.getName(), paywall.getComponent().getClassName());
        // The paywall learns that it was opened from onboarding through this boolean extra.
        assertTrue(paywall.getBooleanExtra("extra_from_onboarding", false));

        ShadowSettings.setCanDrawOverlays(false);
        OverlayPermissionActivity denied = open(null);
        denied.binding.continueButton.performClick();
        // Without the permission, continue starts nothing at first and shows a dialog; only its
        // positive button leads on to the paywall.
        assertNull(shadowOf(denied).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The main looper is idled so that any work the button click posted runs before the
        // started-activity queue is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(UpgradeActivity.class.getName(), shadowOf(denied).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fromSettingsContinueOnlyCloses() {
        ShadowSettings.setCanDrawOverlays(true);
        // With extra_from_settings set, continue finishes the screen and starts nothing, not even
        // the paywall.
        OverlayPermissionActivity activity = open(new Intent(Intent.ACTION_MAIN).putExtra("extra_from_settings", true));
        activity.binding.continueButton.performClick();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void overlayGrantedInSettingsIsSeenWhenItsResultComes() {
        ShadowSettings.setCanDrawOverlays(false);
        OverlayPermissionActivity activity = open(null);
        // The launcher is taken from the activity, so the test can start the settings page as a
        // request that returns a result and then answer it.
        activity.getOverlayPermissionLauncher().launch(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION));
        Intent settings = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The permission changes while the settings page is open, so the screen can only learn of
        // it through the result.
        ShadowSettings.setCanDrawOverlays(true);
        // The result comes before onResume reads the permission again.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);
        // When the result arrives, the screen finishes and starts itself again as a new instance.
        assertTrue(activity.isFinishing());
        assertEquals(OverlayPermissionActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
