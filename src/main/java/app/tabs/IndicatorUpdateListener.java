/*
 * Forwards each frame of a ValueAnimator to the sliding tab indicator. It passes the animation's
 * fraction so the indicator can move between the start and end tab views the listener was built
 * with.
 */
package app.tabs;

import android.animation.ValueAnimator;
import android.view.View;

public final class IndicatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final View endView;
    public final SlidingTabIndicator tabIndicator;
    public final View startView;

    public IndicatorUpdateListener(SlidingTabIndicator slidingTabIndicator, View view, View view2) {
        this.tabIndicator = slidingTabIndicator;
        this.startView = view;
        this.endView = view2;
    }

    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float animatedFraction = valueAnimator.getAnimatedFraction();
        this.tabIndicator.updateIndicatorOffset(this.startView, this.endView, animatedFraction);
    }
}
