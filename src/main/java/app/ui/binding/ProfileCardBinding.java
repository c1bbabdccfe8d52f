/*
 * Holds final references to the views of the bottom_sheet_upgrade layout, each field read from the
 * id of the same name. inflate is its only factory: it inflates the layout with the given parent
 * and attach flag, and casts what the inflater returns to ConstraintLayout. It then reads
 * seventeen views from that result in constructor order.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

import com.prilanix.alwaysondisplay.R;

/**
 * Typed view references for the upgrade sheet (layout bottom_sheet_upgrade; BillingRepository),
 * rooted at a ConstraintLayout. All fields are final and
 * set once.
 */
public final class ProfileCardBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final MaterialButton actionButton;

  public final MaterialButton cancelButton;

  public final MaterialCardView firstCard;

  public final MaterialCardView secondCard;

  public final MaterialCardView thirdCard;

  public final LinearLayout firstRow;

  public final LinearLayout secondRow;

  public final TextView valueOne;

  public final TextView valueTwo;

  public final TextView valueThree;

  public final TextView valueFour;

  public final TextView valueFive;

  public final TextView valueSix;

  public final TextView valueSeven;

  public final TextView valueEight;

  public final TextView valueNine;

  public final TextView valueTen;

  /**
   * valueOne to valueTen are ten adjacent TextView parameters, so their order must match the
   * lookups in inflate; a swap still compiles and shows up only as values in the wrong places.
   */
  public ProfileCardBinding(ConstraintLayout rootView,
      MaterialButton actionButton,
      MaterialButton cancelButton, MaterialCardView firstCard,
      MaterialCardView secondCard, MaterialCardView thirdCard,
      LinearLayout firstRow, LinearLayout secondRow,
      TextView valueOne, TextView valueTwo, TextView valueThree,
      TextView valueFour, TextView valueFive, TextView valueSix,
      TextView valueSeven, TextView valueEight, TextView valueNine,
      TextView valueTen) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.cancelButton = cancelButton;
    this.firstCard = firstCard;
    this.secondCard = secondCard;
    this.thirdCard = thirdCard;
    this.firstRow = firstRow;
    this.secondRow = secondRow;
    this.valueOne = valueOne;
    this.valueTwo = valueTwo;
    this.valueThree = valueThree;
    this.valueFour = valueFour;
    this.valueFive = valueFive;
    this.valueSix = valueSix;
    this.valueSeven = valueSeven;
    this.valueEight = valueEight;
    this.valueNine = valueNine;
    this.valueTen = valueTen;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /** Inflates bottom_sheet_upgrade. */
  public static ProfileCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // LayoutInflater returns the parent itself when attachToParent is true and parent is not null.
    // In that case the cast needs the parent to be a ConstraintLayout, and the lookups search the
    // whole parent. With false, the cast applies to the sheet's own root, and a non-null parent
    // only supplies layout params.
    ConstraintLayout root = (ConstraintLayout) inflater.inflate(R.layout.bottom_sheet_upgrade, parent, attachToParent);
    // Each lookup takes its type from its parameter, so a missing id leaves the field null and a
    // view of another class throws ClassCastException.
    return new ProfileCardBinding(root,
        root.findViewById(R.id.actionButton),
        root.findViewById(R.id.cancelButton),
        root.findViewById(R.id.firstCard),
        root.findViewById(R.id.secondCard),
        root.findViewById(R.id.thirdCard),
        root.findViewById(R.id.firstRow),
        root.findViewById(R.id.secondRow),
        root.findViewById(R.id.valueOne),
        root.findViewById(R.id.valueTwo),
        root.findViewById(R.id.valueThree),
        root.findViewById(R.id.valueFour),
        root.findViewById(R.id.valueFive),
        root.findViewById(R.id.valueSix),
        root.findViewById(R.id.valueSeven),
        root.findViewById(R.id.valueEight),
        root.findViewById(R.id.valueNine),
        root.findViewById(R.id.valueTen));
  }
}
