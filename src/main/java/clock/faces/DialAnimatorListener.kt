package clock.faces

import android.animation.ValueAnimator

class DialAnimatorListener(
    val target: AnalogClockView,
    val mode: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Mode mapping is the reverse of ViewAnimatorListener: 0 drives progress, anything else
        // rotation.
        when (mode) {
            0 -> {
                target.progress = animation.animatedValue as Float
            }
            else -> {
                target.rotation = animation.animatedValue as Float
            }
        }
        target.invalidate()
    }
}
