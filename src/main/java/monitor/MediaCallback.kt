/*
 * Only metadata changes are forwarded, while playback-state and other callbacks keep the base
 * class's empty defaults. A null metadata is passed on as is.
 */
package monitor

import android.media.MediaMetadata
import android.media.session.MediaController
import com.prilanix.alwaysondisplay.services.BatteryService

/** Passes track changes of the followed media session to BatteryService. */
class MediaCallback(private val service: BatteryService) : MediaController.Callback() {
    override fun onMetadataChanged(metadata: MediaMetadata?) {
        service.updateMetadata(metadata)
    }
}
