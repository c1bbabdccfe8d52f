/*
 * Holds a FrameLayout root, another FrameLayout and two TextViews as final fields; callers pass in
 * views they have already looked up.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class FrameItemBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final FrameLayout contentFrame;

  public final TextView titleText;

  public final TextView subtitleText;

  /**
   * titleText and subtitleText share a type, so swapped arguments still compile.
   */
  public FrameItemBinding(FrameLayout rootView,
      FrameLayout contentFrame, TextView titleText,
      TextView subtitleText) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
