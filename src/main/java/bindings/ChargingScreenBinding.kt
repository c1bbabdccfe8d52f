/*
 * Binds the charging screen's layout to typed views and exposes the shared preview views, so the
 * same placement code serves this screen and the home preview. inflate looks each view up by id
 * from one inflated root, and previewContainer is the same object as chargingContent.
 */
package bindings

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextClock
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.prilanix.alwaysondisplay.R

/**
 * The views of the charging screen. chargingContent is the content that moves against burn-in (and
 * the container the preview layout places in), chargeSpeedText the charge-speed label.
 */
class ChargingScreenBinding(
    val rootView: FrameLayout,
    @JvmField val chargingContent: ConstraintLayout,
    override val dateClock: TextClock,
    override val clockContainer: FrameLayout,
    override val notificationContainer: LinearLayout,
    override val musicContainer: FrameLayout,
    override val bottomContainer: LinearLayout,
    val batteryPercentText: TextView,
    @JvmField val chargeSpeedText: TextView,
    val torchIcon: ImageView,
    val cameraIcon: ImageView
) : ViewBinding, PreviewViews {

    override val previewContainer: View get() = chargingContent

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ChargingScreenBinding {
            // The layout is inflated without a parent, so its root gets no layout params from a
            // container until the caller attaches it.
            val root = inflater.inflate(R.layout.activity_battery_charging_animation, null, false)
            // The root cast throws ClassCastException unless the layout's top view is a
            // FrameLayout, and every id must exist in that layout.
            return ChargingScreenBinding(
                root as FrameLayout, root.findViewById(R.id.chargingContent), root.findViewById(R.id.dateClock),
                root.findViewById(R.id.clockContainer), root.findViewById(R.id.notificationContainer),
                root.findViewById(R.id.musicContainer), root.findViewById(R.id.bottomContainer),
                root.findViewById(R.id.batteryPercentText), root.findViewById(R.id.chargeSpeedText),
                root.findViewById(R.id.torchIcon), root.findViewById(R.id.cameraIcon)
            )
        }
    }
}
