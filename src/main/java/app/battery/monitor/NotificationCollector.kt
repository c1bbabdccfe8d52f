/*
 * Builds one Notify per app with active notifications, loading each entry's icon concurrently and
 * falling back to a 24 dp bell bitmap.
 */
package app.battery.monitor

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import app.battery.dpToPx
import com.prilanix.alwaysondisplay.R
import com.prilanix.alwaysondisplay.services.NotificationListenService
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class NotificationCollector(private val service: NotificationListenService) {

    suspend fun collect(): List<Notify> = coroutineScope {
        val baseIcon = ContextCompat.getDrawable(service, R.drawable.ic_notifications)!!
        val iconSize = 24.dpToPx()
        val defaultIcon = baseIcon.toBitmap(iconSize, iconSize)

        // One entry per app, system packages and this app excluded
        service.activeNotifications
            .filter { !it.packageName.startsWith("android") && it.packageName != service.packageName }
            .distinctBy { it.packageName }
            .map { sbn -> async { NotificationIconLoader(service, sbn, defaultIcon).load() } }
            .awaitAll()
    }
}
