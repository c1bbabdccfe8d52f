package app.battery

import android.content.Context
import android.os.Build
import android.os.BatteryManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BatteryTimeEstimator(private val context: Context) {

    /**
     * Returns seconds until full charge: the system estimate on API 28+ when it has one, otherwise
     * a value derived from current and charge counter, which is 0.0 unless the current reading is
     * positive.
     */
    suspend fun estimate(): Double {
        val batteryManager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager

        // Android 9+ (API 28) can provide a direct estimate
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val chargeTime = batteryManager.computeChargeTimeRemaining()
            // -1 and 0 carry no estimate
            if (chargeTime != -1L && chargeTime != 0L) {
                // Integer millis to fractional seconds, e.g. 5400000 becomes 5400.0.
                return chargeTime / 1000.0 // Convert from ms to seconds
            }
        }

        // Fallback for older devices or when API 28 value is unavailable
        return estimateManually(batteryManager)
    }

    private suspend fun estimateManually(batteryManager: BatteryManager): Double {
        val batteryCurrentReader = BatteryCurrentReader(this.context)
        val currentMicroAmpsPerSecond = withContext(Dispatchers.IO) {
            batteryCurrentReader.read()
        }
        val currentMilliAmpsPerSecond = currentMicroAmpsPerSecond.toDouble()

        val currentLevel = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY).toDouble()
        val chargeCounter =
            batteryManager.getLongProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER)
        val capacity =
            batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY)

        // Full charge in mAh from the charge counter and the level
        val calibratedChargeCounter =
            if (capacity != 0) (chargeCounter * 100 / capacity) / 1000 else 0L

        // Estimate time to full charge from the missing charge and the current
        val timePerPercente = if (currentMilliAmpsPerSecond > 0) {
            val percentRemaining = 100.0 - currentLevel
            // E.g. level 50, calibrated 4000, reading 1000: 50 * 4000 / 100 / 1000 * 60 = 120,
            // then times 60 gives 7200.
            val percentRemainingCharge = percentRemaining * calibratedChargeCounter /
                    100.0 / currentMilliAmpsPerSecond * 60.0
            60.0 * percentRemainingCharge // Convert to seconds
        } else {
            0.0
        }

        return timePerPercente
    }
}
