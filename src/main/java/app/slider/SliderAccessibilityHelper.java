/*
 * Makes each value of a Slider a separate accessibility node, whose id is its index into
 * getValues. Hit tests and node bounds both read boundsRect after calling slider.u with that
 * index. Scroll actions step a value and set-progress assigns one; both go through slider.s and,
 * when it returns true, refresh the slider and the node. Node population reports the range, the
 * scroll directions still open and a spoken description.
 */
package app.slider;

import accessibility.NodeAction;
import accessibility.NodeInfo;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.SeekBar;

import com.google.android.material.slider.Slider;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import math.MathUtil;

import touch.VirtualViewHelper;

/** Helper class for exposing individual touch targets as Accessibility Nodes. */
public final class SliderAccessibilityHelper extends VirtualViewHelper {
  public final Rect boundsRect = new Rect();
  public final Slider slider;

  public SliderAccessibilityHelper(Slider slider) {
    super(slider);
    this.slider = slider;
  }

  @Override
  public final int getVirtualViewAt(float x, float y) {
    // Checks values in index order and returns the first index whose bounds contain the point,
    // truncated to int, or -1 when none does.
    for (int i = 0; i < slider.getValues().size(); i++) {
      slider.u(i, boundsRect);
      if (boundsRect.contains((int) x, (int) y)) {
        return i;
      }
    }
    return -1;
  }

  @Override
  public final void getVisibleVirtualViews(ArrayList virtualViewIds) {
    for (int i = 0; i < slider.getValues().size(); i++) {
      virtualViewIds.add(Integer.valueOf(i));
    }
  }

  @Override
  public final boolean onPerformActionForVirtualView(int virtualViewId, int action, Bundle arguments) {
    // A disabled slider rejects every action.
    if (!slider.isEnabled()) {
      return false;
    }

    if (action == AccessibilityNodeInfo.ACTION_SCROLL_FORWARD
        || action == AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD) {
      // A y0 of 0 counts as a step of 1, and the step is enlarged so that numIncrements stays near
      // 20. For example, with y0 0 and u0 minus t0 equal to 100, numIncrements is 100, so the step
      // becomes 1 times round(5), which is 5.
      float increment = slider.y0 == 0 ? 1 : slider.y0;
      float numIncrements = (slider.u0 - slider.t0) / increment;

      // Keep arrow key incrementation amounts reasonable regardless of the total number of
      // increments
      if (!(numIncrements <= 20)) {
        increment *= Math.round(numIncrements / 20);
      }

      if (action == AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD) {
        increment = -increment;
      }
      // A true slider.k() flips the sign once more, so backward adds on such a slider.
      if (slider.k()) {
        increment = -increment;
      }

      // Ensure the new increment lies within [valueFrom, valueTo] bounds
      float clampedValue = MathUtil.clamp(slider.getValues().get(virtualViewId) + increment, slider.getValueFrom(), slider.getValueTo());

      // slider.v, the redraw and the node refresh run only when slider.s returns true; otherwise
      // the action reports failure.
      if (slider.s(virtualViewId, clampedValue)) {
        slider.v();
        slider.postInvalidate();
        invalidateVirtualView(virtualViewId);
        return true;
      }
      return false;
    }

    if (action == android.R.id.accessibilityActionSetProgress) {
      // Set-progress needs the progress float in arguments. Its value goes to slider.s without the
      // clamp used for scrolling.
      if (arguments == null
          || !arguments.containsKey("android.view.accessibility.action.ARGUMENT_PROGRESS_VALUE")) {
        return false;
      }

      if (slider.s(virtualViewId, arguments.getFloat("android.view.accessibility.action.ARGUMENT_PROGRESS_VALUE"))) {
        slider.v();
        slider.postInvalidate();
        invalidateVirtualView(virtualViewId);
        return true;
      }
      return false;
    }

    return false;
  }

  @Override
  public final void onPopulateNodeForVirtualView(int virtualViewId, NodeInfo nodeCompat) {
    // Set-progress is always offered. Scroll backward is added only above valueFrom and scroll
    // forward only below valueTo, and neither is added when the slider is disabled, so a value at
    // valueFrom offers only forward.
    nodeCompat.addActionItem(NodeAction.SET_PROGRESS);

    List<Float> values = slider.getValues();
    float value = values.get(virtualViewId);
    float valueFrom = slider.getValueFrom();
    float valueTo = slider.getValueTo();
    if (slider.isEnabled()) {
      if (value > valueFrom) {
        nodeCompat.addAction(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD);
      }
      if (value < valueTo) {
        nodeCompat.addAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD);
      }
    }

    AccessibilityNodeInfo.RangeInfo info = AccessibilityNodeInfo.RangeInfo
            .obtain(AccessibilityNodeInfo.RangeInfo.RANGE_TYPE_FLOAT, valueFrom, valueTo, value);
    nodeCompat.info.setRangeInfo(info);

    nodeCompat.setClassName(SeekBar.class.getName());
    StringBuilder stringBuilder = new StringBuilder();
    if (slider.getContentDescription() != null) {
      stringBuilder.append(slider.getContentDescription()).append(",");
    }
    String valueText;

    String format = "%.2f";
    // Whole values are spoken without decimals, so 3.0 gives "3" and 2.5 gives "2.50"; this format
    // uses the default locale.
    if (value == (int) value) {
      format = "%.0f";
    }
    valueText = String.format(format, values.get(virtualViewId));
    String description = slider.getContext().getString(2131951939);
    String rangeLabel = "";
    // With several values, the last and first indices each use their own string resource in place
    // of the single-value one, and any middle index gets an empty label.
    if (values.size() > 1) {
      if (virtualViewId == slider.getValues().size() - 1) {
        rangeLabel = slider.getContext().getString(2131951937);
      } else if (virtualViewId == 0) {
        rangeLabel = slider.getContext().getString(2131951938);
      }
      description = rangeLabel;
    }
    // The result is the content description plus a comma when one is set, then the label and the
    // value text joined by ", ".
    nodeCompat.info.setContentDescription(stringBuilder.append(String.format(Locale.US, "%s, %s", description, valueText)).toString());

    // Bounds come from the same slider.u call the hit test uses, so touch and reported bounds
    // match.
    slider.u(virtualViewId, boundsRect);
    nodeCompat.info.setBoundsInParent(boundsRect);
  }
}
