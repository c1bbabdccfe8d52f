/*
 * Handles a dialog click in one of three ways, picked by the type code. The value field holds what
 * that branch needs: an OverlayPermissionActivity for type 0, a String array of language tags for
 * type 1, and a Context for any other type. The constructor does not check that value matches the
 * type, so a mismatch surfaces as a ClassCastException only when the click happens.
 */
package app.onboarding;

import app.battery.AppUtils;

import android.app.Dialog;
import android.app.LocaleManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import com.prilanix.alwaysondisplay.ui.onboarding.permission.OverlayPermissionActivity;
import com.prilanix.alwaysondisplay.ui.onboarding.welcome.WelcomeActivity;
import com.prilanix.alwaysondisplay.ui.upgrade.UpgradeActivity;

import androidx.core.os.LocaleListCompat;

import kotlin.jvm.internal.Intrinsics;

import sheet.AppPreferences;

import android.os.LocaleList;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final Object value;

    public DialogClickListener(int i, Object obj) {
        this.type = i;
        this.value = obj;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        Object obj = this.value;
        switch (this.type) {
            case 0:
                int i2 = OverlayPermissionActivity.NONE;
                OverlayPermissionActivity overlayPermissionActivity = (OverlayPermissionActivity) obj;
                overlayPermissionActivity.getClass();
                Intent intent = new Intent(overlayPermissionActivity, UpgradeActivity.class);
                intent.putExtra("extra_from_onboarding", true);
                overlayPermissionActivity.startActivity(intent);
                return;
            case 1:
                int i3 = WelcomeActivity.NONE;
                // The clicked item's index i selects the tag, so the array must line up with the
                // items the dialog shows; an index past its end throws.
                String str = ((String[]) obj)[i];
                Intrinsics.checkNotNullParameter(str, "value");
                // The preference store must be set up before this click; otherwise it throws
                // instead of saving the tag.
                SharedPreferences sharedPreferences = AppPreferences.mPref;
                if (sharedPreferences == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mPref");
                    throw null;
                }
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putString("l2j4k23k4jl2kj34l3k2", str);
                edit.apply();
                // On API 33 and above, the tag is also handed to the system as the app locale; on
                // older releases only the saved preference changes.
                LocaleListCompat locales = LocaleListCompat.forLanguageTags(str);
                if (Build.VERSION.SDK_INT >= 33) {
                    ((Dialog) dialogInterface).getContext().getSystemService(LocaleManager.class).setApplicationLocales((LocaleList) locales.unwrap());
                }
                dialogInterface.dismiss();
                return;
            default:
                // Dismisses first, then opens notification listener settings only when access is
                // not enabled yet; when it already is, the click just closes the dialog.
                dialogInterface.dismiss();
                Context context = (Context) obj;
                Intrinsics.checkNotNullParameter(context, "<this>");
                if (!AppUtils.isNotificationListenerEnabled(context)) {
                    context.startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                    return;
                }
                return;
        }
    }
}
