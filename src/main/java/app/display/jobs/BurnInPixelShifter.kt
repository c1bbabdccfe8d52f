/*
 * Runs until the calling scope is cancelled, adding each shift to the activity's burnInOffsetX/Y
 * fields and applying those totals as chargingContent's translation.
 */
package app.display.jobs

import app.battery.dpToPx
import com.prilanix.alwaysondisplay.ui.activities.BatteryChargingAnimationActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.math.abs
import kotlin.random.Random

// Every minute, moves the content by a small random offset, kept within 20dp of its origin.
suspend fun CoroutineScope.BurnInPixelShifter(activity: BatteryChargingAnimationActivity) {
  while (isActive) {
    delay(60000)
    // nextInt(n) gives 0..n-1, so subtracting n/2 centres the step: if 12.dpToPx() is 36, each
    // step is -18..17 px.
    val pixelShiftX = Random.nextInt(12.dpToPx()) - 12.dpToPx() / 2
    val pixelShiftY = Random.nextInt(12.dpToPx()) - 12.dpToPx() / 2
    // If either axis would pass the bound, neither axis changes this minute.
    if (abs(activity.burnInOffsetX + pixelShiftX) <= 20.dpToPx() && abs(activity.burnInOffsetY + pixelShiftY) <= 20.dpToPx()) {
      activity.burnInOffsetX += pixelShiftX
      val translationX = activity.burnInOffsetX.toFloat()
      activity.burnInOffsetY += pixelShiftY
      val translationY = activity.burnInOffsetY.toFloat()
      activity.binding?.chargingContent?.translationX = translationX
      activity.binding?.chargingContent?.translationY = translationY
    }
  }
}
