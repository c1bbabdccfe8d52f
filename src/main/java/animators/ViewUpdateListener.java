package animators;

import android.animation.ValueAnimator;

import com.prilanix.alwaysondisplay.views.WavyProgressBar;

/**
 * Frame updates of a view's animator. Kind 1 moves a WavyProgressBar's wave to the animated phase.
 */
public final class ViewUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public ViewUpdateListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        WavyProgressBar bar = (WavyProgressBar) target;
        bar.phase = (Float) animation.getAnimatedValue();
        bar.invalidate();
    }
}
