/*
 * Waits a stored number of seconds, then flags the notification as shown and calls finishAffinity.
 */
package app.display.jobs

import com.prilanix.alwaysondisplay.ui.activities.BatteryChargingAnimationActivity
import kotlinx.coroutines.delay
import sheet.AppPreferences

suspend fun FinishAfterDelayTask(activity: BatteryChargingAnimationActivity) {
    // An unset or non-numeric value gives -1, and a negative delay returns at once.
    delay(((AppPreferences.mPref.getString("jl24kj54l25435jjv", "-1") ?: "-1").toIntOrNull() ?: -1) * 1000L)
    activity.batteryService?.notificationShown = true
    activity.finishAffinity()
}
