/*
 * Supplies the lazy checkbox lookups for AodSettingsFragment: index 0 finds one key, and any other
 * index, not only 1, finds the second key.
 */
package app.settings;

import kotlin.jvm.functions.Function0;

import androidx.preference.CheckBoxPreference;

public final class CheckBoxPreferenceSupplier implements Function0<Object> {
    public final int index;
    public final AodSettingsFragment fragment;

    public CheckBoxPreferenceSupplier(AodSettingsFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return (CheckBoxPreference) fragment.findPreference("gewedsjljfdslkgjskgj");
            default:
                return (CheckBoxPreference) fragment.findPreference("5j5l34kj534lk534");
        }
    }
}
