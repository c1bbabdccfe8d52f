/*
 * Copies each animator frame's Float into a DialClockFace, into rotationValue for mode 0 and into
 * animProgress for any other mode, then invalidates the face so it is drawn again.
 */
package clock.faces

import android.animation.ValueAnimator

class ViewAnimatorListener(
    val target: DialClockFace,
    val mode: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (mode) {
            0 -> {
                target.rotationValue = animation.animatedValue as Float
            }
            else -> {
                target.animProgress = animation.animatedValue as Float
            }
        }
        target.invalidate()
    }
}
