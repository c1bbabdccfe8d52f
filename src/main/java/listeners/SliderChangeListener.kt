/*
 * Each slider move must pass the preference's change-listener veto before the value is kept in
 * memory and in storage.
 */
package listeners

import com.google.android.material.slider.Slider
import com.prilanix.alwaysondisplay.views.SliderPreference

/**
 * Keeps a slider preference's value and its stored float in step with its slider.
 */
class SliderChangeListener(private val preference: SliderPreference) : Slider.OnChangeListener {

    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        // A rejected value leaves both the field and storage unchanged.
        if (!preference.callChangeListener(value)) return
        preference.currentValue = value
        // With no SharedPreferences attached, the value stays only in currentValue.
        preference.sharedPreferences?.edit()?.putFloat(preference.key, value)?.apply()
    }
}
