/*
 * Callbacks for bound screens, covering battery level and current, charge limits, notifications,
 * media playback and screen events. The default bodies let a screen implement only the events it
 * needs.
 */
package app.battery.monitor

import android.content.Intent
import media.TrackInfo

/**
 * What BatteryService and its receivers tell a screen bound to the service. Every method does
 * nothing unless the screen overrides it.
 */
interface BatteryListener {
    /** The last ACTION_BATTERY_CHANGED intent. */
    fun onBatteryIntent(intent: Intent) {}

    /** The shown percent text, the level it stands for, and whether the device charges. */
    fun onBatteryStatus(status: String, level: Float, charging: Boolean) {}

    /** The battery current in mA, sampled once a second. */
    fun onPercentChanged(current: Int) {}

    fun onChargeLimitReached(limit: Int) {}

    fun onDischargeLimitReached(limit: Int) {}

    /** One Notify per app with notifications. */
    fun onNotificationsChanged(items: ArrayList<*>) {}

    fun onTrackChanged(track: TrackInfo?) {}

    fun onPlaybackChanged(playing: Boolean, position: Long, duration: Long) {}

    /** The charger was disconnected, or the device is not charging when the listener is added. */
    fun onPowerDisconnected() {}

    /** The service stops at the user's request. */
    fun onStopRequested() {}

    fun onUserPresent() {}

    fun onScreenOn() {}
}
