/*
 * Holds a FrameLayout root, two further FrameLayouts, an ImageView and a TextView as final fields;
 * it has no inflate or bind, so callers pass in views they already have.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class TileItemBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final FrameLayout frameOne;

  public final FrameLayout frameTwo;

  public final ImageView iconImage;

  public final TextView labelText;

  /**
   * frameOne and frameTwo share a type, so the compiler does not catch them if they are swapped.
   */
  public TileItemBinding(FrameLayout rootView,
      FrameLayout frameOne, FrameLayout frameTwo, ImageView iconImage,
      TextView labelText) {
    this.rootView = rootView;
    this.frameOne = frameOne;
    this.frameTwo = frameTwo;
    this.iconImage = iconImage;
    this.labelText = labelText;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
