/*
 * Keeps a list preference's summary in step with the value the user picks. On each change it maps
 * the new value to its display entry through findIndexOfValue and getEntries. It then hands that
 * label, or null when the value has no entry, to SettingsFragment.updateListSummary together with
 * the stored key and the two string resources.
 */
package settings;

import androidx.preference.ListPreference;
import androidx.preference.Preference;

import kotlin.jvm.internal.Intrinsics;





public final class ListChangeListener implements Preference.OnPreferenceChangeListener {

  public final ListPreference preference;
  public final SettingsFragment fragment;
  public final String key;
  /**
   * Holds the neverStringRes argument, which updateListSummary uses for the „never“ label.
   */
  public final int itemId;
  public final int formatStringRes;

  /**
   * @param neverStringRes summary used for the value „never“
   * @param formatStringRes format string for any other value
   */
  public ListChangeListener(
          ListPreference listPreference,
          SettingsFragment fragment,
          String preferenceKey,
          int neverStringRes,
          int formatStringRes
  ) {
    this.preference = listPreference;
    this.fragment = fragment;
    this.key = preferenceKey;
    this.itemId = neverStringRes;
    this.formatStringRes = formatStringRes;
  }

  @Override public final boolean onPreferenceChange(Preference preference, Object newValue) {
    Intrinsics.checkNotNullParameter(preference, "preference");
    ListPreference listPreference = this.preference;
    var index = listPreference.findIndexOfValue(newValue.toString());
    String summary = null;
    // A negative index means the value is not among the entry values; summary then stays null and
    // updateListSummary formats it rather than treating it as never.
    if (index >= 0) {
      CharSequence[] entries = listPreference.getEntries();
      String valueOf = null;
      if (entries != null) {
        CharSequence entry = entries[index];
        if (entry != null) {
          valueOf = entry.toString();
        }
      }
      summary = valueOf;
    }
    SettingsFragment.updateListSummary(fragment,
            key, itemId, formatStringRes, summary);
    // Returning true lets the preference store the new value.
    return true;
  }
}
