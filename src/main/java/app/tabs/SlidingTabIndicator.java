/*
 * LinearLayout that holds the tab views and paints the TabLayout's indicator drawable O beneath
 * them. Horizontal position lives in O's bounds. setIndicatorPosition snaps it under one tab,
 * while animateIndicatorTo starts a ValueAnimator whose IndicatorUpdateListener feeds fractions
 * into updateIndicatorOffset. draw() sets only the vertical bounds before painting. onLayout
 * re-snaps or retargets after each layout, and onMeasure can give the tabs equal widths or, when
 * they don't fit, set b0 to 0 and call i(false).
 */
package app.tabs;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.tabs.TabLayout;

import java.util.WeakHashMap;

import indicator.IndicatorInterpolator;

import units.Dimensions;

import views.ViewSupport;

public final class SlidingTabIndicator extends LinearLayout {
    public static final int DEFAULT_MODE = 0;
    public ValueAnimator indicatorAnimator;
    public final TabLayout tabLayout;

    public SlidingTabIndicator(TabLayout tabLayout2, Context context) {
        super(context);
        this.tabLayout = tabLayout2;
        // A LinearLayout with no background can have draw() skipped; clearing this flag makes
        // draw() run so the indicator gets painted.
        setWillNotDraw(false);
    }

    public void setIndicatorPosition(int i) {
        TabLayout tabLayout2 = this.tabLayout;
        // Snaps only when p0 is 0 or when the bounds hold the -1/-1 marker that
        // updateIndicatorOffset leaves for a missing or unmeasured tab; otherwise the current
        // bounds are kept.
        if (tabLayout2.p0 == 0 || (tabLayout2.getTabSelectedIndicator().getBounds().left == -1 && tabLayout2.getTabSelectedIndicator().getBounds().right == -1)) {
            View childAt = getChildAt(i);
            IndicatorInterpolator interpolator = tabLayout2.k0;
            Drawable drawable = tabLayout2.O;
            interpolator.getClass();
            RectF bounds = IndicatorInterpolator.tabBounds(tabLayout2, childAt);
            // Only left and right come from the tab; top and bottom are kept here and get replaced
            // in draw().
            drawable.setBounds((int) bounds.left, drawable.getBounds().top, (int) bounds.right, drawable.getBounds().bottom);
            tabLayout2.A = i;
        }
    }

    public void setIndicatorHeight(int i) {
        TabLayout tabLayout2 = this.tabLayout;
        Rect bounds = tabLayout2.O.getBounds();
        // The height is stored as the drawable's bottom with top 0, so draw() can read it back
        // through getBounds().height().
        tabLayout2.O.setBounds(bounds.left, 0, bounds.right, i);
        requestLayout();
    }

    public void updateIndicatorOffset(View view, View view2, float f) {
        TabLayout tabLayout2 = this.tabLayout;
        // A null or zero-width start tab cannot yield bounds, so left and right become -1.
        // setIndicatorPosition treats that as a cue to snap, and draw() skips it because the width
        // works out to 0.
        if (view != null && view.getWidth() > 0) {
            tabLayout2.k0.updateIndicator(tabLayout2, view, view2, f, tabLayout2.O);
        } else {
            Drawable drawable = tabLayout2.O;
            drawable.setBounds(-1, drawable.getBounds().top, -1, tabLayout2.O.getBounds().bottom);
        }
        WeakHashMap weakHashMap = ViewSupport.weakViews;
        // Requests a redraw on the next animation frame so each step is painted.
        postInvalidateOnAnimation();
    }

    public void animateIndicatorTo(int i, int i2, boolean z) {
        TabLayout tabLayout2 = this.tabLayout;
        // Does nothing when A already equals the target, so repeated calls for the same tab don't
        // restart the animation.
        if (tabLayout2.A != i) {
            View childAt = getChildAt(tabLayout2.getSelectedTabPosition());
            View childAt2 = getChildAt(i);
            // Without a view at the target index, the indicator snaps to the selected tab instead
            // of animating.
            if (childAt2 == null) {
                setIndicatorPosition(tabLayout2.getSelectedTabPosition());
                return;
            }
            // A is updated before animating so onLayout and later calls see the new target.
            tabLayout2.A = i;
            IndicatorUpdateListener indicatorUpdateListener = new IndicatorUpdateListener(this, childAt, childAt2);
            // With animation, a new animator runs from 0 to 1 over i2 milliseconds using l0 as
            // interpolator. Without it, the existing animator keeps its timing and progress, and
            // only its listener is swapped to aim at the new end tab; that path is reached from
            // onLayout only while the animator is running.
            if (z) {
                ValueAnimator valueAnimator = new ValueAnimator();
                this.indicatorAnimator = valueAnimator;
                valueAnimator.setInterpolator(tabLayout2.l0);
                valueAnimator.setDuration((long) i2);
                valueAnimator.setFloatValues(new float[]{0.0f, 1.0f});
                valueAnimator.addUpdateListener(indicatorUpdateListener);
                valueAnimator.start();
                return;
            }
            this.indicatorAnimator.removeAllUpdateListeners();
            this.indicatorAnimator.addUpdateListener(indicatorUpdateListener);
        }
    }

    public void draw(Canvas canvas) {
        int i;
        int i2;
        TabLayout tabLayout2 = this.tabLayout;
        // A negative height falls back to the drawable's intrinsic height.
        int height = tabLayout2.O.getBounds().height();
        if (height < 0) {
            height = tabLayout2.O.getIntrinsicHeight();
        }
        // Top (i2) and bottom (i) of the indicator depend on the tab layout's gravity mode
        int i3 = tabLayout2.d0;
        // For a 48 px view with a 4 px indicator: mode 0 gives top 44 and bottom 48, mode 1 gives
        // 22 to 26, mode 2 gives 0 to 4, mode 3 spans 0 to 48, and any other value gives 0 to 0.
        if (i3 != 0) {
            if (i3 != 1) {
                i2 = 0;
                if (i3 != 2) {
                    if (i3 != 3) {
                        i = 0;
                    } else {
                        i = getHeight();
                    }
                } else {
                    i = height;
                }
            } else {
                i2 = (getHeight() - height) / 2;
                i = (getHeight() + height) / 2;
            }
        } else {
            i2 = getHeight() - height;
            i = getHeight();
        }
        // Zero width means no tab position is known yet, so nothing is drawn. The indicator is
        // painted before super.draw so the tabs render over it.
        if (tabLayout2.O.getBounds().width() > 0) {
            Rect bounds = tabLayout2.O.getBounds();
            tabLayout2.O.setBounds(bounds.left, i2, bounds.right, i);
            tabLayout2.O.draw(canvas);
        }
        super.draw(canvas);
    }

    public void onLayout(boolean z, int i, int i2, int i3, int i4) {
        super.onLayout(z, i, i2, i3, i4);
        ValueAnimator valueAnimator = this.indicatorAnimator;
        TabLayout tabLayout2 = this.tabLayout;
        // With no running animation, A is filled from the selected tab when it is -1, and the
        // indicator snaps there. A running animation is instead retargeted to the selected tab and
        // keeps its progress.
        if (valueAnimator == null || !valueAnimator.isRunning()) {
            if (tabLayout2.A == -1) {
                tabLayout2.A = tabLayout2.getSelectedTabPosition();
            }
            setIndicatorPosition(tabLayout2.A);
            return;
        }
        animateIndicatorTo(tabLayout2.getSelectedTabPosition(), -1, false);
    }

    public void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        // Tabs are equalized only when the width is exact (MeasureSpec.EXACTLY) and either b0 is 1
        // or e0 is 2.
        if (View.MeasureSpec.getMode(i) == 1073741824) {
            TabLayout tabLayout2 = this.tabLayout;
            boolean z = true;
            if (tabLayout2.b0 == 1 || tabLayout2.e0 == 2) {
                int childCount = getChildCount();
                int i5 = 0;
                for (int i6 = 0; i6 < childCount; i6++) {
                    View childAt = getChildAt(i6);
                    if (childAt.getVisibility() == 0) {
                        i5 = Math.max(i5, childAt.getMeasuredWidth());
                    }
                }
                // Suppose 16 dp is 40 px and the width is 400 px, leaving 320 px. Three tabs whose
                // widest is 100 px need 300 and fit, so each gets width 100 and weight 0. With a
                // widest of 110 px they need 330 and don't fit, so b0 becomes 0 and i(false) runs
                // instead.
                if (i5 > 0) {
                    int i7 = (int) Dimensions.dpToPx(getContext(), 16);
                    if (i5 * childCount > getMeasuredWidth() - (i7 * 2)) {
                        tabLayout2.b0 = 0;
                        tabLayout2.i(false);
                    } else {
                        // Give every tab the width of the widest one
                        z = false;
                        for (int i4 = 0; i4 < childCount; i4++) {
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getChildAt(i4).getLayoutParams();
                            if (layoutParams.width != i5 || layoutParams.weight != 0.0f) {
                                layoutParams.width = i5;
                                layoutParams.weight = 0.0f;
                                z = true;
                            }
                        }
                    }
                    // A second measure pass runs only after layout params changed or after the
                    // fallback, because the first pass used the old values.
                    if (z) {
                        super.onMeasure(i, i2);
                    }
                }
            }
        }
    }
}
