/*
 * Handles a double tap on the charging screen: it clears the battery service's alarm flag, asks to
 * dismiss the keyguard on API 26 and up, then finishes the activity.
 */
package app.display.jobs

import android.app.KeyguardManager
import android.content.Context
import android.os.Build
import android.view.GestureDetector
import android.view.MotionEvent
import app.battery.monitor.NotificationChannels
import com.prilanix.alwaysondisplay.ui.activities.BatteryChargingAnimationActivity

class DoubleTapLockListener(private val activity: BatteryChargingAnimationActivity) :
  GestureDetector.SimpleOnGestureListener() {
  override fun onDoubleTap(e: MotionEvent): Boolean {
    activity.batteryService?.alarmActive = false
    val keyguardManager = activity.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
    if (Build.VERSION.SDK_INT >= 26) {
      NotificationChannels.dismissKeyguard(
        keyguardManager,
        activity
      )
    }
    activity.finish()
    // Returning true marks the gesture as handled.
    return true
  }
}
