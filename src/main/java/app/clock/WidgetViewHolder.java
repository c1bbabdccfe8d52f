/*
 * Holds the views of one template card row in a RecyclerView, looked up once when the holder is
 * created so binding code can use the fields directly. The constructor finds each view by id in
 * the inflated item view and fails at once if the layout lacks one. It also prepares a lazily
 * computed scale, the ratio of 86 dp to the screen width.
 */
package app.clock;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prilanix.alwaysondisplay.R;
import com.google.android.material.card.MaterialCardView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class WidgetViewHolder extends RecyclerView.ViewHolder {

  public final MaterialCardView cardOne;

  public final MaterialCardView cardTwo;

  public final MaterialCardView cardThree;

  public final LinearLayout row;

  public final MaterialCardView cardFour;

  public final TextView titleText;

  public final TextClock clock;

  public final LinearLayout container;

  public final FrameLayout frame;

  public final ConstraintLayout layout;

  /**
   * Computed on the first getValue through ThemeSpecProvider kind 1, then reused; Kotlin's default
   * lazy synchronizes that first computation.
   */
  public final Lazy<Float> scale;

  public View rootView;

  public final TemplateAdapter owner;

  public WidgetViewHolder(TemplateAdapter owner, View view) {
    super(view);
    this.owner = owner;
    View found = view.findViewById(R.id.cardOne);
    // checkNotNullExpressionValue throws when the id is missing from the inflated layout, so a
    // layout change surfaces here at creation rather than at bind time; the cast that follows
    // throws ClassCastException if the view has another type.
    Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
    this.cardOne = (MaterialCardView)found;
    found = view.findViewById(R.id.cardTwo);
    Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
    this.cardTwo = (MaterialCardView)found;
    found = view.findViewById(R.id.cardThree);
    Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
    this.cardThree = (MaterialCardView)found;
    found = view.findViewById(R.id.cardsRow);
    Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
    this.row = (LinearLayout)found;
    found = view.findViewById(R.id.cardFour);
    Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
    this.cardFour = (MaterialCardView)found;
    found = view.findViewById(R.id.widgetTitle);
    Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
    this.titleText = (TextView)found;
    found = view.findViewById(R.id.clock);
    Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
    this.clock = (TextClock)found;
    found = view.findViewById(R.id.templateCardContainer);
    Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
    this.container = (LinearLayout)found;
    found = view.findViewById(R.id.templateCardFrame);
    Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
    this.frame = (FrameLayout)found;
    found = view.findViewById(R.id.templateCardData);
    Intrinsics.checkNotNullExpressionValue(found, "findViewById(...)");
    this.layout = (ConstraintLayout)found;
    // The item view itself is the target, so the ratio uses its context's display metrics rather
    // than anything the adapter supplies.
    ThemeSpecProvider provider = new ThemeSpecProvider(1, view);
    this.scale = (Lazy) LazyKt.lazy(provider);
  }
}
