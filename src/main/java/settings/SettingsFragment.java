package settings;

import sheet.AppPreferences;

import activity.RegistryProvider;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

import callbacks.ResultCallback;

import checks.KotlinChecks;

import contracts.ResultContract;

import fragments.FragmentLauncher;
import fragments.LauncherRegistration;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import preferences.PreferenceListFragment;

public final class SettingsFragment extends PreferenceListFragment {

  public final FragmentLauncher permissionLauncher;

  public SettingsFragment() {
    ResultContract contract = new ResultContract(1);
    ResultCallback callback = new ResultCallback(23);
    RegistryProvider registry = new RegistryProvider(this);

    if (state > 1) {
      throw new IllegalStateException("Fragment " + this + " is attempting to registerForActivityResult after being created. Fragments must call registerForActivityResult() before they are created (i.e. initialization, onAttach(), or onCreate()).");
    }

    AtomicReference atomicReference = new AtomicReference();
    LauncherRegistration launcher =
      new LauncherRegistration(
              this,
              registry,
              atomicReference,
              contract,
              callback);
    // With a non-negative state the launcher registers now. Otherwise it is queued in
    // preAttachedActions.
    if (state >= 0) {
      launcher.register();
    } else {
      preAttachedActions.add(launcher);
    }
    // permissionLauncher shares atomicReference with the registration, so it is built here even
    // when registration is only queued.
    permissionLauncher = new FragmentLauncher(atomicReference);
  }

  public static final void updateListSummary(
          SettingsFragment settingsFragment,
          String key,
          int itemId,
          int formatStringRes,
          String summary
  ) {
    ListPreference listPref = (ListPreference) settingsFragment.findPreference(key);
    // Locale.ROOT keeps the lowercasing independent of the device language. For example, "NEVER"
    // becomes "never" and matches.
    String lowercasedLocale = summary != null ? summary.toLowerCase(Locale.ROOT) : null;
    if (KotlinChecks.areEqual(lowercasedLocale, "never")) {
      if (listPref != null) {
        listPref.A(settingsFragment.getString(itemId));
      }

    } else {
      if (listPref != null) {
        // Any other value, including null, becomes the single format argument.
        listPref.A(settingsFragment.getFormattedString(new Object[] {summary}, formatStringRes));
      }
    }
  }

  @Override public final void onCreatePreferences(String rootKey) {
    // set preferences
    setPreferencesFromResource(2132148231, rootKey);

    // Hide show notifications
    Preference hideNotificationsPref = findPreference("hide_show_notifications");
    if (hideNotificationsPref != null) {
      hideNotificationsPref.F = new SettingsClickListener(this, 0);
    }

    // Upgrade entry, hidden when either flag is set
    Preference upgradePref = findPreference("upgrade_to_pro_pref");
    if (upgradePref != null) {
      boolean hideUpgrade;
      // The upgrade entry is visible only when both flags are false. The checkbox further down
      // gets the opposite value from the same two flags.
      if (AppPreferences.mPref.getBoolean(
              "jl345j34lk5j34lk5j43lk5j34lk5j43", false))
      {
        hideUpgrade = true;
      } else {
        hideUpgrade = AppPreferences.mPref.getBoolean("lk32j4l23kj423lk4jlk2j4l23",
                false);
      }
      upgradePref.v(!hideUpgrade);
      upgradePref.F = new SettingsClickListener(this, 1);
    }

    ListPreference batteryLimitPref = (ListPreference) findPreference("battery_charging_limit");
    if (batteryLimitPref != null) {
      // Kind 2 has no case of its own in onPreferenceClick. Here the listener is stored in E
      // rather than F.
      batteryLimitPref.E = new SettingsClickListener(this, 2);
    }

    Preference disableBatteryOptimizationPref = findPreference("disable_battery_optimizations");
    if (disableBatteryOptimizationPref != null) {
      disableBatteryOptimizationPref.F = new SettingsClickListener(this, 3);
    }

    Preference additionalPermPref = findPreference("additional_perm_pref");
    if (additionalPermPref != null) {
      // The extra permission entry is shown only for the three listed manufacturers, compared
      // ignoring case. On all others it gets no listener.
      if (!"xiaomi".equalsIgnoreCase(Build.MANUFACTURER)
              && !"oppo".equalsIgnoreCase(Build.MANUFACTURER)
              && !"vivo".equalsIgnoreCase(Build.MANUFACTURER)) {
        additionalPermPref.v(false);
      } else {
        additionalPermPref.v(true);
        additionalPermPref.F = new SettingsClickListener(this, 4);
      }
    }

    CheckBoxPreference checkBoxPref = (CheckBoxPreference) findPreference("s23fjk3fi3pf3ef5cc4ccg3");
    if (checkBoxPref != null) {
      checkBoxPref.v(AppPreferences.mPref.getBoolean(
              "jl345j34lk5j34lk5j43lk5j34lk5j43", false)
              ||
              AppPreferences.mPref.getBoolean("lk32j4l23kj423lk4jlk2j4l23", false));
    }

    // update the summaries of the list preferences
    bindListSummary("brightness_level_pref", 2131951685, 2131951686);

    bindListSummary("jhg2jhg2jh3gf3hg3xf3g", 2131951688,
            2131951687);

    bindListSummary("d1fg2utf2ff2gv2gfd2d", 2131952084, 2131952019);
  }

  /**
   * Shows the current value in the summary of a list preference and keeps it updated.
   *
   * @param prefKey key of the list preference
   * @param summaryRes format string for the summary
   * @param neverRes summary used for the value „never“
   */
  public final void bindListSummary(String prefKey, int summaryRes, int neverRes) {
    ListPreference listPreference =
            (ListPreference) findPreference(prefKey);
    // updateListSummary takes the never resource before the format resource, the reverse of this
    // method's parameters. String.valueOf turns a null into the text "null", which does not match
    // never.
    updateListSummary(
            this,
            prefKey,
            neverRes,
            summaryRes,
            String.valueOf(listPreference != null ? listPreference.z() : null)
    );
    // The listener is attached after the initial summary is set, so later changes keep the summary
    // current.
    if (listPreference != null) {
      listPreference.E = new ListChangeListener(
              listPreference, this,
              prefKey, neverRes, summaryRes);
    }
  }

  @Override public final View onCreateView(
          LayoutInflater inflater,
          ViewGroup container,
          Bundle savedInstanceState
  ) {
    KotlinChecks.checkParameterNotNull(inflater, "inflater");
    View view = super.onCreateView(inflater, container, savedInstanceState);
    View list = this.listView;
    // Only the bottom padding is replaced and the other three are kept. With clipping off, rows
    // scroll through that padding instead of being cut at it.
    list.setPadding(list.getPaddingLeft(), this.listView.getPaddingTop(), this.listView.getPaddingRight(),
            getResources().getDimensionPixelOffset(2131166032));
    this.listView.setClipToPadding(false);
    return view;
  }
}
