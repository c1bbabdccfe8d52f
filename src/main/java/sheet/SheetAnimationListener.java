package sheet;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import anim.Interpolation;

import com.google.android.material.sidesheet.SideSheetBehavior;

/**
 * ValueAnimator listener for use with behavior animations.
 */
public final class SheetAnimationListener implements ValueAnimator.AnimatorUpdateListener {

  public final SideSheetBehavior sheet;
  public final ViewGroup.MarginLayoutParams params;
  public final int startOffset;
  public final View contentView;

  /**
   * @param sheet sheet behavior
   * @param params margin params that are updated
   * @param startOffset margin at the start of the animation
   * @param contentView view on which requestLayout is called after the margin changed
   */
  public SheetAnimationListener(SideSheetBehavior sheet, ViewGroup.MarginLayoutParams params, int startOffset, View contentView) {
    this.sheet = sheet;
    this.params = params;
    this.startOffset = startOffset;
    this.contentView = contentView;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animator) {
    // Each frame sets the margin interpolated between startOffset and 0 at the current fraction.
    this.sheet.a.updateMargin(this.params,
            Interpolation.lerp(this.startOffset, animator.getAnimatedFraction(),
                    0));
    // Changing fields on the params object alone does not lay the view out again, so layout is
    // requested explicitly.
    this.contentView.requestLayout();
  }
}
