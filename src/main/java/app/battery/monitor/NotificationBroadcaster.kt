/*
 * Gathers active notifications off the main thread, mirrors them into ListenerRegistry when it is
 * enabled, and sends them as a local broadcast that BatteryEventReceiver in mode 0 reads under the
 * same extra key.
 */
package app.battery.monitor

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.prilanix.alwaysondisplay.services.NotificationListenService
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NotificationBroadcaster(private val service: NotificationListenService) {

    suspend fun broadcast() {
        try {
            val payload = withContext(Dispatchers.IO) {
                // The list is copied into an ArrayList because putParcelableArrayListExtra accepts
                // only that type.
                ArrayList(NotificationCollector(service).collect())
            }

            val intent = Intent("com.prilanix.batterymeter.NOTIFICATION_LISTENER")
            intent.putParcelableArrayListExtra("EC7l5PKNQCltGPH1CpJNeL6goe6FZmAL", payload)

            val registry = ListenerRegistry.getInstance()
            if (registry.enabled) {
                registry.items.let {
                    it.clear()
                    it.addAll(payload)
                }
            }

            LocalBroadcastManager.getInstance(service).sendBroadcast(intent)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
