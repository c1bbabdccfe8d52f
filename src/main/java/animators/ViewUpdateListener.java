/*
 * Copies each animated value into a WavyProgressBar's phase and asks the bar to redraw, once per
 * animation frame.
 */
package animators;

import android.animation.ValueAnimator;

import com.prilanix.alwaysondisplay.views.WavyProgressBar;

/**
 * Frame updates of a view's animator. Kind 1 moves a WavyProgressBar's wave to the animated phase.
 */
public final class ViewUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final WavyProgressBar target;

    public ViewUpdateListener(int kind, WavyProgressBar target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values, or this cast throws.
        target.phase = (Float) animation.getAnimatedValue();
        target.invalidate();
    }
}
