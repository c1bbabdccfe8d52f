/*
 * Holds a LinearLayout root and a FrameLayout as final fields; it has no inflate or bind, so
 * callers build it from views they already hold.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class ContainerBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final FrameLayout contentFrame;

  public ContainerBinding(LinearLayout rootView, FrameLayout contentFrame) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
