/*
 * Each create function builds a NotificationChannel with a fixed id, name and importance and
 * returns it; nothing here registers it with NotificationManager. LOW importance posts without
 * sound, and the two HIGH channels can alert. Every call here needs API 26, which the annotation
 * declares for the whole object, so the configure functions must run before a channel is
 * registered.
 */
package app.battery.monitor

import android.app.Activity
import android.app.KeyguardManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat

/** The app's notification channels, one for each channel id it posts on, and other API 26 calls. */
@RequiresApi(26)
object NotificationChannels {
    /** "Power connected" notice of PowerConnectionWorker. */
    @JvmStatic
    fun createPowerChannel() =
        NotificationChannel("gsflgjkl43k5j34lk5j", "Power connected", NotificationManager.IMPORTANCE_LOW)

    /** BatteryService's foreground notification while not charging. */
    @JvmStatic
    fun createServiceChannel() =
        NotificationChannel("lk4j23l4j2342", "Always On Display", NotificationManager.IMPORTANCE_LOW)

    /** BatteryService's foreground notification while charging. */
    @JvmStatic
    fun createChargingChannel() =
        NotificationChannel("j34l543jk353", "Charging", NotificationManager.IMPORTANCE_LOW)

    /** Charge limit alert (102). */
    @JvmStatic
    fun createAlarmChannel() =
        NotificationChannel("battery_limit_channel", "Charge limit", NotificationManager.IMPORTANCE_HIGH)

    /** Discharge limit alert (103). */
    @JvmStatic
    fun createDischargeAlarmChannel() =
        NotificationChannel("battery_discharge_limit_channel", "Discharge limit", NotificationManager.IMPORTANCE_HIGH)

    /** Reminder that the always-on display is off. */
    @JvmStatic
    fun createServiceAlertChannel() =
        NotificationChannel("4h534kjl53k4j53lk", "Reminders", NotificationManager.IMPORTANCE_DEFAULT)

    /** PowerConnectionWorker's notice while it runs in the foreground. */
    @JvmStatic
    fun createForegroundChannel() =
        NotificationChannel("skgjl6j45l6j5kj34hklejhfsdkj", "Background work", NotificationManager.IMPORTANCE_LOW)

    /**
     * showBadge has to be set before the channel is registered; once the channel exists, the
     * system keeps its own setting.
     */
    @JvmStatic
    fun configurePowerChannel(channel: NotificationChannel) = channel.setShowBadge(false)

    @JvmStatic
    fun configureServiceAlertChannel(channel: NotificationChannel) {
        // Unlike the badge, the description is one of the settings an app can still change after
        // registering.
        channel.description = "Reminds you to turn the always-on display back on"
    }

    @JvmStatic
    fun configureForegroundChannel(channel: NotificationChannel) = channel.setShowBadge(false)

    /**
     * On API 26 and up, this starts a foreground service, which must call startForeground within a
     * few seconds of starting.
     */
    @JvmStatic
    fun startForegroundService(context: Context, intent: Intent) =
        ContextCompat.startForegroundService(context, intent)

    /**
     * With a null callback, the outcome of the dismiss request is not reported back.
     */
    @JvmStatic
    fun dismissKeyguard(keyguardManager: KeyguardManager, activity: Activity) =
        keyguardManager.requestDismissKeyguard(activity, null)
}
