package app.battery.monitor

import android.content.Intent

// Scaffold: stands in for a missing class (background) until it is written. The names are
// MainActivity's; the real interface joins them with BatteryService's and BatteryEventReceiver's.
interface BatteryListener {
    fun onBatteryIntent(intent: Intent) {}
    fun onTextUpdate(percentText: String, width: Float, isCharging: Boolean) {}
    fun onPercentUpdated(level: Int) {}
    fun onLevelChanged(level: Int) {}
    fun onNotificationsReceived(notifications: ArrayList<*>) {}
    fun onMusicProgress(isPlaying: Boolean, curr: Long, total: Long) {}
    fun onStateIdle() {}
    fun onPlaybackStopped() {}
    fun onServiceStopped() {}
    fun onOverlayRevoked() {}
    fun onPositionChanged(pos: Int) {}
}
