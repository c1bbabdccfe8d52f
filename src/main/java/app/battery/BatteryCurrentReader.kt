package app.battery

import android.content.Context
import android.os.BatteryManager
import kotlin.math.abs
import sheet.AppPreferences

class BatteryCurrentReader(private val context: Context) {

    /**
     * Reads the instantaneous battery current, divided by 1000 while its magnitude is above 10000.
     * @return Current, positive when charging and negative when discharging (sign is normalized),
     * doubled when the stored flag is set.
     */
    fun read(): Int {
        val batteryManager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
        var current = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW)

        val isCharging = isCharging(this.context)

        // Forces the sign to follow isCharging: positive while charging or full, negative
        // otherwise. Zero stays zero.
        if ((isCharging && current < 0) || !isCharging && current > 0) {
            current = -current
        }

        // Repeated division, e.g. 2500000 becomes 2500, and -15000000 becomes -15000, then -15.
        while (abs(current) > 10_000) {
            current /= 1000
        }

        val doubleReading = AppPreferences.mPref.getBoolean("6jl46j4lj54l5k34", false)
        val result = if (doubleReading) current * 2 else current

        return result
    }
}
