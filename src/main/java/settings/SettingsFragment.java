/*
 * Builds the settings screen from a preference resource and wires each entry to a listener.
 * onCreatePreferences finds preferences by key, skipping any that are absent, and attaches
 * SettingsClickListener instances with a kind number per entry. It sets visibility from two stored
 * flags and the device manufacturer, and calls bindListSummary for three list preferences.
 * bindListSummary writes the current summary once and installs a ListChangeListener that reruns
 * updateListSummary on each change, so the static updateListSummary is the one place that turns an
 * entry label into summary text. The permission launcher is registered in the constructor, since
 * such launchers must be registered before the fragment is created.
 */
package settings;

import sheet.AppPreferences;

import androidx.activity.result.ActivityResultLauncher;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;

import androidx.activity.result.contract.ActivityResultContracts;

import kotlin.jvm.internal.Intrinsics;






import java.util.Locale;

import androidx.preference.PreferenceFragmentCompat;

public final class SettingsFragment extends PreferenceFragmentCompat {

  /**
   * Used by SettingsClickListener to request the notification permission.
   */
  public final ActivityResultLauncher<String> permissionLauncher;

  public SettingsFragment() {
    // The answer needs no handling: the new value is stored either way.
    permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> { });
  }

  public static final void updateListSummary(
          SettingsFragment settingsFragment,
          String key,
          int itemId,
          int formatStringRes,
          String summary
  ) {
    // The key is looked up on each call, so a missing preference only leaves nothing to update.
    ListPreference listPref = (ListPreference) settingsFragment.findPreference(key);
    // Labels are matched against never case-insensitively with Locale.ROOT; for example an entry
    // Never shows the itemId text, while an entry 30 min is passed as the argument of
    // formatStringRes.
    String lowercasedLocale = summary != null ? summary.toLowerCase(Locale.ROOT) : null;
    if (Intrinsics.areEqual(lowercasedLocale, "never")) {
      if (listPref != null) {
        listPref.setSummary(settingsFragment.getString(itemId));
      }

    } else {
      if (listPref != null) {
        listPref.setSummary(settingsFragment.getString(formatStringRes, summary));
      }
    }
  }

  @Override public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
    // set preferences
    setPreferencesFromResource(2132148231, rootKey);

    // Hide show notifications
    Preference hideNotificationsPref = findPreference("hide_show_notifications");
    if (hideNotificationsPref != null) {
      hideNotificationsPref.setOnPreferenceClickListener(new SettingsClickListener(this, 0));
    }

    // Upgrade entry, hidden when either flag is set
    Preference upgradePref = findPreference("upgrade_to_pro_pref");
    if (upgradePref != null) {
      boolean hideUpgrade;
      // The upgrade entry is hidden if either stored flag is true; the second flag is only read
      // when the first is false.
      if (AppPreferences.mPref.getBoolean(
              "jl345j34lk5j34lk5j43lk5j34lk5j43", false))
      {
        hideUpgrade = true;
      } else {
        hideUpgrade = AppPreferences.mPref.getBoolean("lk32j4l23kj423lk4jlk2j4l23",
                false);
      }
      upgradePref.setVisible(!hideUpgrade);
      upgradePref.setOnPreferenceClickListener(new SettingsClickListener(this, 1));
    }

    ListPreference batteryLimitPref = (ListPreference) findPreference("battery_charging_limit");
    if (batteryLimitPref != null) {
      // Kind 2 is only attached as a change listener, which requests the notification permission.
      batteryLimitPref.setOnPreferenceChangeListener(new SettingsClickListener(this, 2));
    }

    Preference disableBatteryOptimizationPref = findPreference("disable_battery_optimizations");
    if (disableBatteryOptimizationPref != null) {
      disableBatteryOptimizationPref.setOnPreferenceClickListener(new SettingsClickListener(this, 3));
    }

    Preference additionalPermPref = findPreference("additional_perm_pref");
    if (additionalPermPref != null) {
      // The extra permission entry is shown only for these three manufacturers, compared
      // case-insensitively; kind 4 uses the default click case.
      if (!"xiaomi".equalsIgnoreCase(Build.MANUFACTURER)
              && !"oppo".equalsIgnoreCase(Build.MANUFACTURER)
              && !"vivo".equalsIgnoreCase(Build.MANUFACTURER)) {
        additionalPermPref.setVisible(false);
      } else {
        additionalPermPref.setVisible(true);
        additionalPermPref.setOnPreferenceClickListener(new SettingsClickListener(this, 4));
      }
    }

    CheckBoxPreference checkBoxPref = (CheckBoxPreference) findPreference("s23fjk3fi3pf3ef5cc4ccg3");
    if (checkBoxPref != null) {
      // Visibility depends on the same two flags as the upgrade entry but is inverted, so when
      // both preferences exist exactly one of them is shown.
      checkBoxPref.setVisible(AppPreferences.mPref.getBoolean(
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
    // Arguments go in updateListSummary's order, never text before format string, the reverse of
    // this method's parameters. String.valueOf turns a missing preference or entry into the text
    // null, which is formatted rather than treated as never.
    updateListSummary(
            this,
            prefKey,
            neverRes,
            summaryRes,
            String.valueOf(listPreference != null ? listPreference.getEntry() : null)
    );
    if (listPreference != null) {
      // Later changes go through ListChangeListener, which derives the label from the new value
      // because the change callback runs before the preference stores it.
      listPreference.setOnPreferenceChangeListener(new ListChangeListener(
              listPreference, this,
              prefKey, neverRes, summaryRes));
    }
  }

  @Override public final View onCreateView(
          LayoutInflater inflater,
          ViewGroup container,
          Bundle savedInstanceState
  ) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    View view = super.onCreateView(inflater, container, savedInstanceState);
    // Bottom padding from a dimension resource, combined with clipToPadding off, lets the last
    // items scroll up past that space instead of being cut off.
    View list = getListView();
    list.setPadding(list.getPaddingLeft(), getListView().getPaddingTop(), getListView().getPaddingRight(),
            getResources().getDimensionPixelOffset(2131166032));
    getListView().setClipToPadding(false);
    return view;
  }
}
