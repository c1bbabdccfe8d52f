/*
 * Checks three tutorial screens: the per-maker steps list with its video player, the overlay
 * tutorial that closes itself once the permission is on, and the generic permission tutorial
 * chosen by an intent extra. The maker and the overlay permission are set on Robolectric shadows
 * before each activity is built, because the screens read them during setup. Expected texts are
 * fetched from each activity's own resources, so the checks follow the app's strings rather than
 * fixed wording.
 */
package com.prilanix.alwaysondisplay.ui.onboarding.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilanix.alwaysondisplay.ui.activities.PermissionTutorialActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class TutorialActivitiesTest {

    /**
     * Each row of the steps list is a LinearLayout whose child 1 is the step's text view; child 0
     * holds the row's marker, which the check on the last row reads directly.
     */
    private static String rowText(LinearLayout steps, int child) {
        return ((TextView) ((LinearLayout) steps.getChildAt(child)).getChildAt(1)).getText().toString();
    }

    @Test
    public void additionalPermsTutorialShowsTheMakersStepsBesideThePlayer() {
        ShadowBuild.setManufacturer("Xiaomi");
        AdditionalPermsTutorialActivity xiaomi = Robolectric.buildActivity(AdditionalPermsTutorialActivity.class).setup().get();
        LinearLayout steps = xiaomi.binding.stepsList;
        // For this maker the list has seven rows; only the first row (index 0) and the last row
        // (index 6) are compared with strings.
        assertEquals(7, steps.getChildCount());
        assertEquals(xiaomi.getString(2131951673), rowText(steps, 0));
        assertEquals(xiaomi.getString(2131951676), rowText(steps, 6));
        assertEquals("\u2713", ((TextView) ((LinearLayout) steps.getChildAt(6)).getChildAt(0)).getText().toString());
        assertNotNull(xiaomi.binding.videoPlayerView.getPlayer());
        assertEquals(View.VISIBLE, xiaomi.binding.subtitleContainer.getVisibility());

        ShadowBuild.setManufacturer("Samsung");
        AdditionalPermsTutorialActivity samsung = Robolectric.buildActivity(AdditionalPermsTutorialActivity.class).setup().get();
        // Any other maker gets no step rows, so the list stays empty; the player is not checked
        // for that maker.
        assertEquals(0, samsung.binding.stepsList.getChildCount());
    }

    @Test
    public void overlayTutorialPlaysAndClosesWithOkOnceThePermissionIsOn() {
        ShadowSettings.setCanDrawOverlays(false);
        // The controller is kept so that the same instance can be paused and resumed later in the
        // test.
        ActivityController<OverlayTutorialActivity> controller = Robolectric.buildActivity(OverlayTutorialActivity.class).setup();
        OverlayTutorialActivity activity = controller.get();
        assertNotNull(activity.binding.videoPlayerView.getPlayer());
        assertTrue(activity.binding.subtitleTextView.getText().length() > 0);

        ShadowSettings.setCanDrawOverlays(true);
        // The resume makes the screen look at the permission again; now that it is granted, the
        // screen sets RESULT_OK and finishes.
        controller.pause().resume();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void permissionTutorialOpensWithTheTypeItIsGiven() {
        // The tutorial type is passed by name as a string extra; "OVERLAY" and "ADDITIONAL_PERMS"
        // lead to different titles and steps.
        Intent overlay = new Intent().putExtra("extra_tutorial_type", "OVERLAY");
        PermissionTutorialActivity activity = Robolectric.buildActivity(PermissionTutorialActivity.class, overlay).setup().get();
        assertEquals(activity.getString(2131952070), activity.binding.toolbar.getTitle().toString());
        assertEquals(activity.getString(2131952063), activity.binding.stepOneTitle.getText().toString());
        assertEquals(activity.getString(2131952069), activity.binding.stepFourTitle.getText().toString());
        assertEquals(View.VISIBLE, activity.binding.hintView.getVisibility());
        // The overlay type shows the hint view and attaches a player, and both are checked only
        // for that type.
        assertNotNull(activity.binding.playerView.getPlayer());

        Intent additional = new Intent().putExtra("extra_tutorial_type", "ADDITIONAL_PERMS");
        PermissionTutorialActivity other = Robolectric.buildActivity(PermissionTutorialActivity.class, additional).setup().get();
        assertEquals(other.getString(2131951650), other.binding.toolbar.getTitle().toString());
        assertEquals(other.getString(com.prilanix.alwaysondisplay.R.string.tutorial_extra_step_1_title), other.binding.stepOneTitle.getText().toString());
    }
}
