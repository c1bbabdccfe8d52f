/*
 * Samples the media controller once a second while the coroutine is active, copies duration,
 * position and playing state onto the service, and then syncs playback on the main thread.
 */
package app.battery.monitor

import android.media.MediaMetadata
import android.media.session.MediaController
import android.media.session.PlaybackState
import com.prilanix.alwaysondisplay.services.BatteryService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

class MediaPlaybackMonitor(
    private val controller: MediaController,
    private val service: BatteryService
) {

    suspend fun CoroutineScope.monitor() {
        while (isActive) {
            val metadata = controller.metadata
            // Missing metadata gives a duration of 1 rather than 0, and a missing playback state
            // gives position 0 and playing false.
            val duration = metadata?.getLong(MediaMetadata.METADATA_KEY_DURATION) ?: 1L
            val position = controller.playbackState?.position ?: 0L

            service.playbackDuration = duration
            service.playbackPosition = position
            service.playing = controller.playbackState?.state == PlaybackState.STATE_PLAYING

            withContext(Dispatchers.Main) {
                PlaybackSyncJob(service, position, duration).sync()
            }

            delay(1_000L)
        }
    }
}
