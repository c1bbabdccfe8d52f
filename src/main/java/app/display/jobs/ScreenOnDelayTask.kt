/*
 * Waits the given milliseconds, then has the activity dim the screen.
 */
package app.display.jobs

import com.prilanix.alwaysondisplay.ui.activities.BatteryChargingAnimationActivity
import kotlinx.coroutines.delay

suspend fun ScreenOnDelayTask(delayMs: Int, activity: BatteryChargingAnimationActivity) {
  delay(delayMs.toLong())
  activity.setScreenDimmed(true)
}
