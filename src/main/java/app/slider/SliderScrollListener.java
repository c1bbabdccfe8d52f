/*
 * Forwards every scroll change in the view tree to slider.w, so that call runs whenever anything
 * in the tree scrolls.
 */
package app.slider;

import android.view.ViewTreeObserver;

import com.google.android.material.slider.Slider;

public final class SliderScrollListener implements ViewTreeObserver.OnScrollChangedListener {
  public final Slider slider;

  public SliderScrollListener(Slider slider) {
    this.slider = slider;
  }

  @Override
  public final void onScrollChanged() {
    slider.w();
  }
}
