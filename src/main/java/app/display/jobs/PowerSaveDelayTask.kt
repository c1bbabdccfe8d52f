/*
 * Waits the given milliseconds, then puts the clock view into power-saving mode, skipping a null
 * view.
 */
package app.display.jobs

import clock.ClockContract
import com.prilanix.alwaysondisplay.ui.activities.BatteryChargingAnimationActivity
import kotlinx.coroutines.delay

suspend fun PowerSaveDelayTask(delayMs: Int, activity: BatteryChargingAnimationActivity) {
  delay(delayMs.toLong())
  (activity.clockView as ClockContract?)?.setPowerSavingMode(true)
}
