/*
 * Fills chargeSpeedText with a speed word and the time to full: the level is stored on the
 * activity, the time estimate runs on the IO dispatcher, and then the label is rebuilt.
 */
package app.display.jobs

import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.battery.*
import app.battery.BatteryTimeEstimator
import com.prilanix.alwaysondisplay.R
import com.prilanix.alwaysondisplay.ui.activities.BatteryChargingAnimationActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ChargeTimeLabelUpdater(
  level: Int,
  activity: BatteryChargingAnimationActivity
) {
  activity.pendingStateCode = level
  val timeRemaining =
    withContext(Dispatchers.IO) { BatteryTimeEstimator(activity).estimate() }.toInt()
  // The estimate is treated as seconds: 5400 gives 90 minutes, shown as "Full in 1 hr, 30 min";
  // exactly 60 minutes stays "60 min".
  val displayTime =
    if (timeRemaining / 60 > 60)
      "Full in ${(timeRemaining / 60) / 60} hr, ${(timeRemaining / 60) % 60} min"
    else
      "Full in ${timeRemaining / 60} min"
  // Levels above 1500 count as fast; 1500 itself counts as slow.
  val fastStatus = !((activity.pendingStateCode) <= 1500)
  val slowStatus = !fastStatus
  if (activity.binding?.chargeSpeedText?.isVisible == false) {
    activity.binding?.chargeSpeedText?.isGone = !isCharging(activity)
  }
  activity.binding?.chargeSpeedText?.text = when {
    activity.batteryPercent == 100f -> activity.getString(R.string.charging_full)
    else -> StringBuilder()
      .append(if (slowStatus) activity.getString(R.string.charging_slow) else activity.getString(R.string.charging_fast))
      .append(" • ")
      .append(displayTime)
      .toString()
  }
}
