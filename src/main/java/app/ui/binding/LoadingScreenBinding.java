/*
 * Holds final references to the views of the activity_upgrade layout, each field named after the
 * id it is read from. Its only factory, inflate, inflates the layout with no parent and casts the
 * top view to ScrollView. It then reads all twenty-three child views before calling the
 * constructor, so every field is set in one step. Callers attach getRoot() themselves.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

import com.prilanix.alwaysondisplay.R;

/**
 * Typed view references for the paywall (layout activity_upgrade; UpgradeActivity), rooted at a
 * ScrollView. The cards first, second and third are the yearly, monthly and one-time plans; their
 * texts are titleText to labelThree, labelFour to labelSeven and labelEight to labelEleven (title,
 * subtitle, price, then period and discount, discount, note); primary is the purchase button,
 * tertiary the skip button, footerLayout the bottom bar. All fields are final and
 * set once.
 */
public final class LoadingScreenBinding implements ViewBinding {
  /**
   * The cast in inflate makes this the layout's own top view; any other top-level type in
   * activity_upgrade throws ClassCastException there.
   */
  public final ScrollView rootView;

  public final ImageButton closeButton;

  public final MaterialButton primaryButton;

  public final MaterialButton secondaryButton;

  public final MaterialButton tertiaryButton;

  public final MaterialCardView firstCard;

  public final MaterialCardView secondCard;

  public final MaterialCardView thirdCard;

  public final LinearLayout listLayout;

  /**
   * Nothing in this class starts or stops the shimmer animation; whoever uses the binding has to
   * drive it.
   */
  public final ShimmerFrameLayout shimmerLayout;

  public final LinearLayout footerLayout;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView labelOne;

  public final TextView labelTwo;

  public final TextView labelThree;

  public final TextView labelFour;

  public final TextView labelFive;

  public final TextView labelSix;

  public final TextView labelSeven;

  public final TextView labelEight;

  public final TextView labelNine;

  public final TextView labelTen;

  public final TextView labelEleven;

  /**
   * Stores each argument in the field of the same name. The thirteen TextView parameters from
   * titleText to labelEleven sit side by side, so a swapped pair still compiles and shows up only
   * as text in the wrong place. The lookups in inflate must follow this order.
   */
  public LoadingScreenBinding(ScrollView rootView,
      ImageButton closeButton, MaterialButton primaryButton,
      MaterialButton secondaryButton, MaterialButton tertiaryButton,
      MaterialCardView firstCard, MaterialCardView secondCard,
      MaterialCardView thirdCard, LinearLayout listLayout,
      ShimmerFrameLayout shimmerLayout, LinearLayout footerLayout,
      TextView titleText, TextView subtitleText, TextView labelOne,
      TextView labelTwo, TextView labelThree, TextView labelFour,
      TextView labelFive, TextView labelSix, TextView labelSeven,
      TextView labelEight, TextView labelNine, TextView labelTen,
      TextView labelEleven) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.tertiaryButton = tertiaryButton;
    this.firstCard = firstCard;
    this.secondCard = secondCard;
    this.thirdCard = thirdCard;
    this.listLayout = listLayout;
    this.shimmerLayout = shimmerLayout;
    this.footerLayout = footerLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.labelSix = labelSix;
    this.labelSeven = labelSeven;
    this.labelEight = labelEight;
    this.labelNine = labelNine;
    this.labelTen = labelTen;
    this.labelEleven = labelEleven;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /** Inflates activity_upgrade. */
  public static LoadingScreenBinding inflate(LayoutInflater inflater) {
    // With a null parent, nothing is attached and no parent layout params apply, so the returned
    // view is the layout's own root, which the ScrollView cast relies on.
    ScrollView root = (ScrollView) inflater.inflate(R.layout.activity_upgrade, null, false);
    // Each findViewById takes its type from the matching constructor parameter, so a view of
    // another class throws ClassCastException, and an id the tree lacks leaves that field null.
    // The lookups run in constructor order, so a new view must be added at the same position in
    // both lists.
    return new LoadingScreenBinding(root,
        root.findViewById(R.id.closeButton),
        root.findViewById(R.id.primaryButton),
        root.findViewById(R.id.secondaryButton),
        root.findViewById(R.id.tertiaryButton),
        root.findViewById(R.id.firstCard),
        root.findViewById(R.id.secondCard),
        root.findViewById(R.id.thirdCard),
        root.findViewById(R.id.listLayout),
        root.findViewById(R.id.shimmerLayout),
        root.findViewById(R.id.footerLayout),
        root.findViewById(R.id.titleText),
        root.findViewById(R.id.subtitleText),
        root.findViewById(R.id.labelOne),
        root.findViewById(R.id.labelTwo),
        root.findViewById(R.id.labelThree),
        root.findViewById(R.id.labelFour),
        root.findViewById(R.id.labelFive),
        root.findViewById(R.id.labelSix),
        root.findViewById(R.id.labelSeven),
        root.findViewById(R.id.labelEight),
        root.findViewById(R.id.labelNine),
        root.findViewById(R.id.labelTen),
        root.findViewById(R.id.labelEleven));
  }
}
