/*
 * Sends one ValueAnimator update callback to one of several kinds of target, chosen by the type
 * given at construction. Each case casts both target and the animated value to fixed types, so
 * type, target and the animator's value type must agree or the cast throws. Cases 0, 2, 3 and the
 * default expect a Float; cases 1 and 5 expect an Integer. Any type outside 0 to 5 takes the
 * default branch.
 */
package app.slider;

import recycler.ScrollbarDecoration;

import views.ViewRegistry;

import android.animation.ValueAnimator;

import anim.Interpolation;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Iterator;
import java.util.WeakHashMap;

import shapes.ShapeBackground;

import tooltip.LabelDrawable;

public final class AnimatorUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
    public final int type;
    public final Object target;

    public AnimatorUpdateDispatcher(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.type) {
            case 0:
                float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                SliderView babyLoadingView = (SliderView) this.target;
                Iterator it = babyLoadingView.labels.iterator();
                while (it.hasNext()) {
                    LabelDrawable label = (LabelDrawable) it.next();
                    // Every label gets the animated value as both its horizontal and vertical
                    // fraction, with a fixed overshoot of 1.2. Its fade fraction comes from
                    // Interpolation.lerp on the same value, and the view is then redrawn on the
                    // next animation frame.
                    label.overshoot = 1.2f;
                    label.horizontalFraction = floatValue;
                    label.verticalFraction = floatValue;
                    label.fadeFraction = Interpolation.lerp(0.0f, 1.0f, 0.19f, 1.0f, floatValue);
                    label.invalidateSelf();
                }
                WeakHashMap weakHashMap = ViewRegistry.registry;
                babyLoadingView.postInvalidateOnAnimation();
                return;
            case 1:
                ((TabLayout) this.target).scrollTo(((Integer) valueAnimator.getAnimatedValue()).intValue(), 0);
                return;
            case 2:
                ((TextInputLayout) this.target).V0.p(((Float) valueAnimator.getAnimatedValue()).floatValue());
                return;
            case 3:
                // Maps a 0 to 1 fraction to alpha 0 to 255 by truncation, so 0.5 gives 127. The
                // alpha goes to both drawables before the host view is redrawn.
                int floatValue2 = (int) (255.0f * ((Float) valueAnimator.getAnimatedValue()).floatValue());
                ScrollbarDecoration delegate = (ScrollbarDecoration) this.target;
                delegate.primaryDrawable.setAlpha(floatValue2);
                delegate.secondaryDrawable.setAlpha(floatValue2);
                delegate.hostView.invalidate();
                return;
            case 4:
                ((com.facebook.shimmer.d_2) this.target).invalidateSelf();
                return;
            case 5:
                ((CollapsingToolbarLayout) this.target).setScrimAlpha(((Integer) valueAnimator.getAnimatedValue()).intValue());
                return;
            default:
                float floatValue3 = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) this.target;
                ShapeBackground bottomSheetCallback = bottomSheetBehavior.i;
                if (bottomSheetCallback != null) {
                    bottomSheetCallback.setFraction(floatValue3);
                    return;
                }
                return;
        }
    }
}
