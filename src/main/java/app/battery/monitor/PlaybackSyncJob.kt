/*
 * sync passes one poll's position and duration, with the service's current playing flag, to every
 * listener.
 */
package app.battery.monitor

import com.prilanix.alwaysondisplay.services.BatteryService

/** Hands one playback poll to BatteryService's listeners. */
class PlaybackSyncJob(
    private val service: BatteryService,
    private val position: Long,
    private val duration: Long
) {
    fun sync() {
        for (callback in service.callbacks) {
            callback.onPlaybackChanged(service.playing, position, duration)
        }
    }
}
