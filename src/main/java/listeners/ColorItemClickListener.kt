/*
 * One listener is made per swatch, holding that swatch's item and position. A click checks the
 * lock, stores the position, then has the preference redraw from storage.
 */
package listeners

import android.content.SharedPreferences
import android.view.View
import com.prilanix.alwaysondisplay.views.SpeedometerColorPreference
import model.ColorItem
import model.PurchaseSheetEvent

/**
 * Stores a colour swatch's position under the colour picker's key and redraws the swatches; a
 * locked colour asks for the upgrade sheet instead.
 */
class ColorItemClickListener(
    private val item: ColorItem,
    private val preference: SpeedometerColorPreference,
    private val index: Int,
    private val prefs: SharedPreferences
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (PurchaseSheetEvent.openIfLocked(preference.context, item)) return
        // apply writes to disk asynchronously, but the in-memory preferences already hold the new
        // index when refresh reads it.
        prefs.edit().putInt(preference.key, index).apply()
        preference.refresh()
    }
}
