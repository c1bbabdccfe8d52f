/*
 * Exposes only read-only getters for the six placed views, so a binding may return one view under
 * two names.
 */
package bindings

import android.view.View
import android.view.ViewGroup

/**
 * The views that MainActivity.PreviewLayout places: the home screen's preview and the charging
 * screen both have them.
 */
interface PreviewViews {
    val dateClock: View
    val clockContainer: ViewGroup
    val notificationContainer: ViewGroup
    val musicContainer: ViewGroup
    val previewContainer: View
    val bottomContainer: View
}
