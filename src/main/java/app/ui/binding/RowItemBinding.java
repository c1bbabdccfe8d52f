/*
 * Holds a LinearLayout root with a title TextView and a subtitle TextView as final fields, built
 * from views the caller has already found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class RowItemBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView titleText;

  public final TextView subtitleText;

  /**
   * Both TextViews share a type, so the compiler does not check their argument order.
   */
  public RowItemBinding(LinearLayout rootView,
      TextView titleText, TextView subtitleText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
