/*
 * load builds a Notify from the posting app's package and a bitmap of its small icon.
 */
package app.battery.monitor

import android.content.Context
import android.graphics.Bitmap
import android.service.notification.StatusBarNotification
import androidx.core.graphics.drawable.toBitmap

/** Makes the Notify of one notification: its small icon at the fallback's size, or the fallback. */
class NotificationIconLoader(
    private val context: Context,
    private val sbn: StatusBarNotification,
    private val fallback: Bitmap
) {
    fun load(): Notify {
        // A missing small icon, or one that yields no drawable, falls back to the given bitmap.
        val icon = sbn.notification.smallIcon?.loadDrawable(context)
        // Scaling to the fallback's size keeps every icon the same size.
        return Notify(sbn.packageName, icon?.toBitmap(fallback.width, fallback.height) ?: fallback)
    }
}
