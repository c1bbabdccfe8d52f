/*
 * Waits the given milliseconds, then calls setPowerSavingMode2 with true on the activity.
 */
package app.display.jobs

import com.prilanix.alwaysondisplay.ui.activities.BatteryChargingAnimationActivity
import kotlinx.coroutines.delay

suspend fun ScreenOffDelayTask(delayMs: Int, activity: BatteryChargingAnimationActivity) {
  delay(delayMs.toLong())
  activity.setPowerSavingMode2(true)
}
