/*
 * Moves the indicator drawable between two tabs for an animation fraction f, in one of two modes
 * picked at construction. Mode 0 slides the left and right edges along separate curves. Any other
 * mode takes its bounds from one tab and varies only the drawable's alpha.
 */
package app.tabs;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

import anim.AnimMath;

import indicator.IndicatorInterpolator;

public final class TabIndicatorTransform extends IndicatorInterpolator {
    public final int mode;

    public TabIndicatorTransform(int mode) {
        super();
        this.mode = mode;
    }

    @Override
    public void updateIndicator(TabLayout tabLayout, View view, View view2, float f, Drawable drawable) {
        float f3;
        int i = this.mode;
        float f2 = 1.0f;
        switch (i) {
            case 0:
                RectF startBounds = IndicatorInterpolator.tabBounds(tabLayout, view);
                RectF endBounds = IndicatorInterpolator.tabBounds(tabLayout, view2);
                // The fraction maps onto a quarter turn, so at f = 0.5 the angle is π/4, where sin
                // ≈ 0.71 and 1 − cos ≈ 0.29. The edge on the side of travel follows sin and leads,
                // while the trailing edge follows 1 − cos and lags, so the indicator stretches and
                // then catches up. Both curves reach 1 at f = 1.
                double v = f * 3.141592653589793d / 2.0d;
                if (startBounds.left < endBounds.left) {
                    f3 = (float) (1.0d - Math.cos(v));
                    f2 = (float) Math.sin(v);
                } else {
                    f3 = (float) Math.sin(v);
                    f2 = (float) (1.0d - Math.cos(v));
                }
                drawable.setBounds(AnimMath.interpolate((int) startBounds.left, f3, (int) endBounds.left), drawable.getBounds().top, AnimMath.interpolate((int) startBounds.right, f2, (int) endBounds.right), drawable.getBounds().bottom);
                return;
            default:
                // Below f = 0.5 the bounds come from the start tab, and from 0.5 on they come from
                // the end tab; the alpha is then f2 scaled onto 0 to 255.
                View view3 = (double) f < 0.5d ? view : view2;
                RectF bounds = IndicatorInterpolator.tabBounds(tabLayout, view3);
                if (f < 0.5f) {
                    f2 = AnimMath.remap(f2, 0.0f, 0.0f, 0.5f, f);
                } else {
                    f2 = AnimMath.remap(0.0f, 1.0f, 0.5f, 1.0f, f);
                }
                drawable.setBounds((int) bounds.left, drawable.getBounds().top, (int) bounds.right, drawable.getBounds().bottom);
                drawable.setAlpha((int) (f2 * 255.0f));
                return;
        }
    }
}
