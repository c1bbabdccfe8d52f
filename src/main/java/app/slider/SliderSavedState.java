/*
 * Holds a slider's range, values, step size and focus flag across view state saving. writeToParcel
 * writes these after the base state in a fixed order: valueFrom, valueTo, values, stepSize, then
 * hasFocus as a one-element boolean array. Reading must follow that same order.
 */
package app.slider;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import java.util.ArrayList;

public final class SliderSavedState extends View.BaseSavedState {

  public static final Parcelable.Creator<SliderSavedState> CREATOR =
      new StateCreator(0);

  public float valueFrom;
  public float valueTo;
  public ArrayList<Float> values;
  public float stepSize;
  public boolean hasFocus;

  public SliderSavedState(Parcel source) {
    super(source);
  }

  public SliderSavedState(Parcelable superState) {
    super(superState);
  }

  @Override
  public final void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeFloat(valueFrom);
    dest.writeFloat(valueTo);
    dest.writeList(values);
    dest.writeFloat(stepSize);
    dest.writeBooleanArray(new boolean[] {hasFocus});
  }
}
