/*
 * One shared instance, made by the first getInstance call, holds the notification list, a stop
 * flag and the media session. Every reader gets the same mutable objects.
 */
package app.battery.monitor

import media.MediaSessionInfo
import sheet.AppPreferences

/**
 * State NotificationListenService shares with BatteryService: the last list of apps with
 * notifications, so a service that starts later begins with it, and the media session of the
 * last notification that carried one.
 */
class ListenerRegistry {
    val items = ArrayList<Notify>()

    /** Whether notifications show on the always-on display; the list is kept only then. */
    val enabled: Boolean
        get() = AppPreferences.mPref.getBoolean("gewedsjljfdslkgjskgj", false)

    var serviceStopped = true

    @JvmField
    var sessionInfo: MediaSessionInfo? = null

    companion object {
        /** Cleared when the notification listener is destroyed. */
        @JvmField
        var instance: ListenerRegistry? = null

        @JvmStatic
        fun getInstance(): ListenerRegistry = instance ?: ListenerRegistry().also { instance = it }
    }
}
