/*
 * Inflates view_clock into this layout, puts a single AnalogClockView into the clock_container
 * frame and looks up two TextClocks for time and date. Most ClockContract calls go only to the
 * face, while setFont also sets the typeface of both text clocks. A size change reaches the face
 * first and then applyLayout, which takes the container's size, its horizontal offset and both
 * text sizes from the face's size factor times scale. Height comes from the face, but width is
 * always the MATCH_PARENT constant.
 */
package clock.faces

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextClock
import androidx.constraintlayout.widget.ConstraintLayout
import clock.ClockContract
import app.battery.dpToPx
import app.battery.dpToPxFloat
import com.prilanix.alwaysondisplay.R

/**
 * scale multiplies every dimension that applyLayout computes, and any value other than 1.0 also
 * adds 2 dp of padding around the inflated content.
 */
class ClockView(
    context: Context,
    val scale: Float
) : RelativeLayout(context, null, 0), ClockContract {
    val clockContainer: FrameLayout
    val analogClockView: AnalogClockView
    val timeClock: TextClock
    val dateClock: TextClock

    override fun getClockHeight(): Int {
        return analogClockView.getClockHeight()
    }

    override fun getClockView(): ClockView {
        return this
    }

    override fun getClockWidth(): Int {
        // This is the layout-params constant MATCH_PARENT (-1), not a pixel count, so callers must
        // read it as a request to fill the parent.
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    fun getForceEnablePowerSaving(): Boolean {
        return analogClockView.forceEnablePowerSaving
    }

    fun getPowerSavingMode(): Boolean {
        return analogClockView.powerSavingMode
    }

    fun getShowDot(): Boolean {
        return analogClockView.showDot
    }

    override fun setBrightness(brightness: Float) {
        analogClockView.setBrightness(brightness)
    }

    /**
     * setFont reaches all three views, but setFontColor below reaches only the face and leaves the
     * text clocks' colors as they are.
     */
    override fun setFont(font: Typeface) {
        timeClock.typeface = font
        dateClock.typeface = font
        analogClockView.setFont(font)
    }

    override fun setFontColor(color: Int) {
        analogClockView.setFontColor(color)
    }

    override fun setIsRunning(isRunning: Boolean) {
        analogClockView.setIsRunning(isRunning)
    }

    override fun setPowerSavingMode(enable: Boolean) {
        analogClockView.setPowerSavingMode(enable)
    }

    override fun setShowDot(showDot: Boolean) {
        analogClockView.setShowDot(showDot)
    }

    override fun setSize(size: Float) {
        // The face takes the new size first, so applyLayout sizes the container from it.
        analogClockView.setSize(size)
        applyLayout()
    }

    override fun setTimeFormat(format24h: Boolean) {
        analogClockView.setTimeFormat(format24h)
    }

    override fun setVisible(visible: Boolean) {
        // A hidden clock is GONE rather than INVISIBLE, so it takes no layout space.
        setVisibility(if (visible) View.VISIBLE else View.GONE)
        analogClockView.setVisible(visible)
    }

    /**
     * Every value here uses the same factor, getSizeFactor() times scale. With factor 1 and scale
     * 1 the container is 300 dp square and moved 117 dp to the left. A factor of 0.5 with scale 2
     * gives the same result.
     */
    fun applyLayout() {
        // The cast requires the container's parent in view_clock to be a ConstraintLayout, and any
        // other parent throws ClassCastException.
        val lp = clockContainer.layoutParams as ConstraintLayout.LayoutParams
        lp.width = (300.dpToPx() * analogClockView.getSizeFactor() * scale).toInt()
        lp.height = (300.dpToPx() * analogClockView.getSizeFactor() * scale).toInt()
        // The params are set again after they are changed, so the container gets a new layout pass
        // at the new size.
        clockContainer.setLayoutParams(lp)
        // The negative value moves the container to the left, and the distance grows in step with
        // its size.
        clockContainer.translationX = (-117).dpToPxFloat() * analogClockView.getSizeFactor() * scale
        timeClock.setTextSize(6.dpToPx() * analogClockView.getSizeFactor() * scale)
        dateClock.setTextSize(6.dpToPx() * analogClockView.getSizeFactor() * scale)
    }

    init {
        // With attachToRoot set to true, the layout's views become children of this view and the
        // call returns this view, so the padding below applies to the clock itself.
        val inflatedView = LayoutInflater.from(context).inflate(R.layout.view_clock, this, true)
        val container = findViewById<FrameLayout>(R.id.clock_container)
        clockContainer = container
        val faceView: AnalogClockView = AnalogClockView(context, null, 0, scale)
        analogClockView = faceView
        // Any child declared inside the container in the layout is removed, so the face is the
        // container's only child.
        container.removeAllViews()
        container.addView(faceView)
        timeClock = findViewById(R.id.tclock)
        dateClock = findViewById(R.id.dclock)
        faceView.setCropped(true)
        // This must come after every property is assigned, because applyLayout reads the
        // container, the face and both text clocks.
        applyLayout()
        if (scale != 1.0f) {
            val padding = 2.dpToPx()
            inflatedView.setPadding(padding, padding, padding, padding)
        }
    }
}
