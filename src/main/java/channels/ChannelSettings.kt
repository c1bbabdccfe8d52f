/*
 * Each function applies one setting to the channel it is given. The power, service and charging
 * channels hide their launcher badge, and the alarm channel vibrates.
 */
package channels

import android.app.NotificationChannel
import androidx.annotation.RequiresApi

/** Settings of the channels BatteryService creates. */
@RequiresApi(26)
object ChannelSettings {
    fun applyPower(channel: NotificationChannel) = channel.setShowBadge(false)

    fun applyService(channel: NotificationChannel) = channel.setShowBadge(false)

    fun applyCharging(channel: NotificationChannel) = channel.setShowBadge(false)

    fun applyAlarm(channel: NotificationChannel) = channel.enableVibration(true)
}
