/*
 * Routes clicks on the overlay permission screen to actions on the activity, picked by the action
 * code given at construction. Codes 0 and 1 open overlay settings, 2 opens the overlay tutorial,
 * and 3 and 4 request notification permission. Code 5 is the continue step, and any other code
 * opens the additional permissions tutorial.
 */
package app.onboarding;

import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import com.prilanix.alwaysondisplay.R;
import com.prilanix.alwaysondisplay.ui.onboarding.permission.OverlayPermissionActivity;
import com.prilanix.alwaysondisplay.ui.onboarding.tutorial.AdditionalPermsTutorialActivity;
import com.prilanix.alwaysondisplay.ui.onboarding.tutorial.OverlayTutorialActivity;
import com.prilanix.alwaysondisplay.ui.upgrade.UpgradeActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import androidx.core.content.ContextCompat;


public final class PermissionClickListener implements View.OnClickListener {
    public final int action;
    public final OverlayPermissionActivity activity;

    public PermissionClickListener(OverlayPermissionActivity overlayPermissionActivity, int i) {
        this.action = i;
        this.activity = overlayPermissionActivity;
    }

    public final void onClick(View view) {
        OverlayPermissionActivity overlayPermissionActivity = this.activity;
        switch (this.action) {
            case 0:
                int i = OverlayPermissionActivity.NONE;
                overlayPermissionActivity.openOverlaySettings();
                return;
            case 1:
                int i2 = OverlayPermissionActivity.NONE;
                overlayPermissionActivity.openOverlaySettings();
                return;
            case 2:
                int i3 = OverlayPermissionActivity.NONE;
                overlayPermissionActivity.startActivity(new Intent(overlayPermissionActivity, OverlayTutorialActivity.class));
                return;
            case 3:
                int i4 = OverlayPermissionActivity.NONE;
                // The runtime notification permission exists only from API 33. Below that, or when
                // checkSelfPermission returns 0 (already granted), the click does nothing.
                if (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(overlayPermissionActivity, "android.permission.POST_NOTIFICATIONS") != 0) {
                    overlayPermissionActivity.notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
                }
                return;
            case 4:
                int i5 = OverlayPermissionActivity.NONE;
                if (Build.VERSION.SDK_INT >= 33 && ContextCompat.checkSelfPermission(overlayPermissionActivity, "android.permission.POST_NOTIFICATIONS") != 0) {
                    overlayPermissionActivity.notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
                }
                return;
            case 5:
                // When the screen was opened from settings, continue just finishes it and skips
                // the overlay check.
                if (overlayPermissionActivity.fromSettings) {
                    overlayPermissionActivity.finish();
                    return;
                } else if (Settings.canDrawOverlays(overlayPermissionActivity)) {
                    Intent intent = new Intent(overlayPermissionActivity, UpgradeActivity.class);
                    intent.putExtra("extra_from_onboarding", true);
                    overlayPermissionActivity.startActivity(intent);
                    return;
                } else {
                    // Without the permission, a dialog explains the setup. Its button is handled
                    // by DialogClickListener type 0, which also opens the upgrade screen, so the
                    // user can still move on.
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(overlayPermissionActivity);
                    builder.setTitle(R.string.dialog_setup_title_2);
                    builder.setMessage(R.string.dialog_setup_explain);
                    builder.setPositiveButton(R.string.btn_exit, new DialogClickListener(0, overlayPermissionActivity)).show();
                    return;
                }
            default:
                int i6 = OverlayPermissionActivity.NONE;
                overlayPermissionActivity.startActivity(new Intent(overlayPermissionActivity, AdditionalPermsTutorialActivity.class));
                return;
        }
    }
}
