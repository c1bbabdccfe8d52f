/*
 * One listener class serves several settings entries, picking its behaviour from the kind number
 * given by SettingsFragment. As a change listener it requests the notification permission on
 * Android 13 and later when that permission is not granted, and accepts the change either way. As
 * a click listener, kind 0 opens the app's notification settings, 1 shows the BillingRepository
 * bottom sheet, and 3 opens the battery optimization settings with a toast. Any other kind tries a
 * vendor permission editor and falls back to the app details screen. Every click path returns
 * true; kinds 0 and 3 record exceptions with Crashlytics instead of letting them propagate.
 */
package settings;

import app.battery.AppUtils;
import app.billing.BillingRepository;
import app.billing.InitModel;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import androidx.preference.Preference;

import androidx.core.os.BundleKt;

import kotlin.jvm.internal.Intrinsics;

import androidx.core.content.ContextCompat;

import com.google.firebase.crashlytics.FirebaseCrashlytics;


import java.util.List;

import androidx.preference.Preference.OnPreferenceChangeListener;
import androidx.preference.Preference.OnPreferenceClickListener;

import kotlin.Pair;

public final class SettingsClickListener implements OnPreferenceClickListener, OnPreferenceChangeListener {

  /**
   * Selects the branch in onPreferenceClick: 0, 1 and 3 have their own cases, and every other
   * value uses the default case.
   */
  public final int kind;
  public final SettingsFragment fragment;

  public SettingsClickListener(SettingsFragment fragment, int kind) {
    this.kind = kind;
    this.fragment = fragment;
  }

  @Override
  public boolean onPreferenceChange(Preference preference, Object newValue) {
    Intrinsics.checkNotNullParameter(preference, "preference");

    var fragment = this.fragment;

    // The change is accepted whatever the permission state, and the launcher's result is ignored
    // in SettingsFragment.
    if (ContextCompat.checkSelfPermission(fragment.requireContext(), "android.permission.POST_NOTIFICATIONS")
            != PackageManager.PERMISSION_GRANTED) {
      // The runtime request is only made on Android 13 and later, where this permission is
      // requested at run time.
      if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        fragment.permissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
      }
    }
    return true;
  }

  @Override
  public boolean onPreferenceClick(Preference preference) {
    var fragment = this.fragment;
    switch (kind) {
      case 0: {
        try {
          var context = fragment.getContext();
          if (context != null) {
            Intent intent = new Intent();
            // From Android O the package also goes in EXTRA_APP_PACKAGE; the app_package and
            // app_uid extras below are added on every version.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
              intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
              Intrinsics.checkNotNull(intent.putExtra(Settings.EXTRA_APP_PACKAGE, fragment.requireContext().getPackageName()));
            } else {
              intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            }

            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
            context.startActivity(intent);
          }
        } catch (Exception e) {
          FirebaseCrashlytics.getInstance().recordException(e);
        }
        return true;
      }
      case 1: {
        // The sheet is only shown while the fragment is attached; otherwise the click is still
        // consumed.
        if (fragment != null && fragment.getContext() != null && fragment.isAdded()) {
          BillingRepository bottomSheetFragment = new BillingRepository();
          bottomSheetFragment.setArguments(BundleKt.bundleOf(
                  new Pair("init_model", new InitModel(false, null))));
          bottomSheetFragment.show(fragment.getFragmentManager(), "UpgradeBottomSheetDialog");
        }
        return true;
      }
      case 3: {
        try {
          Intent intent = new Intent();
          intent.setAction(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
          Context context = fragment.getContext();
          if (context != null) {
            context.startActivity(intent);
          }

          // The toast follows the attempt to open the settings screen, and an exception from
          // either step is recorded.
          Toast.makeText(fragment.getContext(),
                  fragment.getString(2131951793),
                  Toast.LENGTH_LONG).show();
        } catch (Exception e) {
          FirebaseCrashlytics.getInstance().recordException(e);
        }

        return true;
      }
      default: {
        var context = fragment.getContext();
        if (context != null) {
          List iconItems = AppUtils.getIconItems();
          try {
            // The vendor permission editor is tried first; if starting it throws, control falls
            // through to the generic app details screen.
            Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.setClassName("com.miui.securitycenter",
                    "com.miui.permcenter.permissions.PermissionsEditorActivity");
            intent.putExtra("extra_pkgname", context.getPackageName());
            context.startActivity(intent);
            return true;
          } catch (Exception e) {
            // fall back to the app details screen below
          }
          try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
            intent.setData(uri);
            // NEW_TASK is added for this fallback only.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
          } catch (Exception e) {
            // If the app details screen cannot be opened either, a toast informs the user.
            Toast.makeText(context, context.getString(2131952021), 0).show();
          }
        }
        return true;
      }
    }

  }
}
