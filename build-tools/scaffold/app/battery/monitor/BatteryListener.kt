package app.battery.monitor

import android.content.Intent

// Scaffold: stands in for a missing class (background) until it is written.
interface BatteryListener {
    fun onBatteryIntent(intent: Intent) {}
    fun onBatteryStatus(status: String, level: Float, charging: Boolean) {}
    fun onPercentChanged(current: Int) {}
    fun onChargeLimitReached(limit: Int) {}
    fun onDischargeLimitReached(limit: Int) {}
    fun onNotificationsChanged(items: ArrayList<*>) {}
    fun onPlaybackChanged(playing: Boolean, position: Long, duration: Long) {}
    fun onPowerDisconnected() {}
    fun onStopRequested() {}
}
