/*
 * Gives typed, final references to the views of the activity_main layout, rooted at a
 * CoordinatorLayout. inflate builds the view tree and hands its root to bind. bind looks up each
 * child by id and passes them to the constructor in one fixed order, so the object is complete as
 * soon as it exists. Most fields have names that differ from the ids they hold; for example,
 * headerImage holds feedbackIcon. The getters return those views under their id names. appBar,
 * collapsingToolbar, toolbar and ratingBar match their ids and have no getter, so callers read
 * those fields directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.willy.ratingbar.ScaleRatingBar;

import androidx.viewbinding.ViewBinding;

import com.prilanix.alwaysondisplay.R;

public final class DetailScreenBinding implements ViewBinding, bindings.PreviewViews {
  /**
   * Set from the root passed to bind, which casts it; getRoot returns this view.
   */
  public final CoordinatorLayout rootView;

  public final AppBarLayout appBar;

  public final ImageView headerImage;

  public final ConstraintLayout contentLayout;

  public final LinearLayout infoLayout;

  public final ImageView avatarImage;

  public final ImageView coverImage;

  public final CollapsingToolbarLayout collapsingToolbar;

  public final LinearLayout statsLayout;

  /**
   * Holds the dateClock view; the clockContainer frame is a separate field, actionFrame.
   */
  public final TextClock clock;

  public final MaterialCardView infoCard;

  public final TextView titleText;

  public final FrameLayout bannerFrame;

  /**
   * Typed as plain View, so the statusIndicator lookup in bind cannot fail a cast, whatever the
   * class of that view.
   */
  public final View divider;

  public final AppCompatImageView backButton;

  public final Toolbar toolbar;

  public final FrameLayout actionFrame;

  public final MaterialButton actionButton;

  public final LinearLayout tagsLayout;

  public final MaterialCardView firstCard;

  public final MaterialCardView secondCard;

  /**
   * Keeps its id name ratingBar; the ratingLayout field below is filled from tabBackground, not
   * from a rating id.
   */
  public final ScaleRatingBar ratingBar;

  public final LinearLayout ratingLayout;

  public final ExtendedFloatingActionButton fab;

  public final TabLayout tabs;

  public final FrameLayout pagerHolder;

  public final ImageView logoImage;

  public final TextView nameText;

  public final TextView subtitleText;

  public final TextView bodyText;

  public final ViewPager2 pager;

  public final MaterialButton shareButton;

  /**
   * Only stores what it is given. Many neighbouring parameters share a type (ImageView,
   * LinearLayout, FrameLayout, MaterialCardView, TextView), so swapping two arguments still
   * compiles and shows up only as the wrong view at runtime. Keep this parameter order, the field
   * order and the lookup order in bind in step.
   */
  public DetailScreenBinding(CoordinatorLayout rootView, AppBarLayout appBar,
      ImageView headerImage, ConstraintLayout contentLayout,
      LinearLayout infoLayout, ImageView avatarImage,
      ImageView coverImage, CollapsingToolbarLayout collapsingToolbar,
      LinearLayout statsLayout, TextClock clock,
      MaterialCardView infoCard, TextView titleText,
      FrameLayout bannerFrame, View divider,
      AppCompatImageView backButton, Toolbar toolbar,
      FrameLayout actionFrame, MaterialButton actionButton,
      LinearLayout tagsLayout, MaterialCardView firstCard,
      MaterialCardView secondCard, ScaleRatingBar ratingBar,
      LinearLayout ratingLayout, ExtendedFloatingActionButton fab,
      TabLayout tabs, FrameLayout pagerHolder, ImageView logoImage,
      TextView nameText, TextView subtitleText, TextView bodyText,
      ViewPager2 pager, MaterialButton shareButton) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.headerImage = headerImage;
    this.contentLayout = contentLayout;
    this.infoLayout = infoLayout;
    this.avatarImage = avatarImage;
    this.coverImage = coverImage;
    this.collapsingToolbar = collapsingToolbar;
    this.statsLayout = statsLayout;
    this.clock = clock;
    this.infoCard = infoCard;
    this.titleText = titleText;
    this.bannerFrame = bannerFrame;
    this.divider = divider;
    this.backButton = backButton;
    this.toolbar = toolbar;
    this.actionFrame = actionFrame;
    this.actionButton = actionButton;
    this.tagsLayout = tagsLayout;
    this.firstCard = firstCard;
    this.secondCard = secondCard;
    this.ratingBar = ratingBar;
    this.ratingLayout = ratingLayout;
    this.fab = fab;
    this.tabs = tabs;
    this.pagerHolder = pagerHolder;
    this.logoImage = logoImage;
    this.nameText = nameText;
    this.subtitleText = subtitleText;
    this.bodyText = bodyText;
    this.pager = pager;
    this.shareButton = shareButton;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static DetailScreenBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the returned root belongs to no hierarchy
    // until the caller places it, for example through setContentView(binding.getRoot()).
    return bind(inflater.inflate(R.layout.activity_main, null, false));
  }

  /**
   * Looks each view up under its id in the activity_main layout.
   */
  public static DetailScreenBinding bind(View root) {
    // The nth lookup fills the nth constructor parameter, which is how feedbackIcon lands in
    // headerImage. Each findViewById takes its type from that parameter, so a view of a different
    // class throws ClassCastException, and an id absent from the tree leaves the field null. The
    // cast of root throws unless the top view of the tree is a CoordinatorLayout.
    return new DetailScreenBinding((CoordinatorLayout) root, root.findViewById(R.id.appBar),
        root.findViewById(R.id.feedbackIcon), root.findViewById(R.id.previewContainer),
        root.findViewById(R.id.bottomContainer), root.findViewById(R.id.feedbackHint),
        root.findViewById(R.id.tintedIcon), root.findViewById(R.id.collapsingToolbar),
        root.findViewById(R.id.hintBanner), root.findViewById(R.id.dateClock),
        root.findViewById(R.id.feedbackCard), root.findViewById(R.id.batteryPercentText),
        root.findViewById(R.id.adContainer), root.findViewById(R.id.statusIndicator),
        root.findViewById(R.id.previewActionButton), root.findViewById(R.id.toolbar),
        root.findViewById(R.id.clockContainer), root.findViewById(R.id.toggleButton),
        root.findViewById(R.id.notificationContainer), root.findViewById(R.id.previewCard),
        root.findViewById(R.id.previewInnerCard), root.findViewById(R.id.ratingBar),
        root.findViewById(R.id.tabBackground), root.findViewById(R.id.premiumButton),
        root.findViewById(R.id.tabLayout), root.findViewById(R.id.musicContainer),
        root.findViewById(R.id.hintIcon), root.findViewById(R.id.feedbackTitle),
        root.findViewById(R.id.feedbackMessage), root.findViewById(R.id.feedbackSecondaryButton),
        root.findViewById(R.id.viewPager), root.findViewById(R.id.feedbackButton));
  }

  // The views under the names of their ids in activity_main, as MainActivity reads them.
  public ImageView getFeedbackIcon() {
    // feedbackIcon was bound into headerImage; this getter is where the id name is kept.
    return headerImage;
  }

  public ConstraintLayout getPreviewContainer() {
    return contentLayout;
  }

  public LinearLayout getBottomContainer() {
    return infoLayout;
  }

  public ImageView getFeedbackHint() {
    return avatarImage;
  }

  public ImageView getTintedIcon() {
    return coverImage;
  }

  public LinearLayout getHintBanner() {
    return statsLayout;
  }

  public TextClock getDateClock() {
    return clock;
  }

  public MaterialCardView getFeedbackCard() {
    return infoCard;
  }

  public TextView getBatteryPercentText() {
    return titleText;
  }

  /**
   * The adContainer frame is held in bannerFrame.
   */
  public FrameLayout getAdContainer() {
    return bannerFrame;
  }

  public View getStatusIndicator() {
    return divider;
  }

  public AppCompatImageView getPreviewActionButton() {
    return backButton;
  }

  /**
   * The clockContainer FrameLayout lives in actionFrame; the TextClock itself comes from
   * getDateClock.
   */
  public FrameLayout getClockContainer() {
    return actionFrame;
  }

  public MaterialButton getToggleButton() {
    return actionButton;
  }

  public LinearLayout getNotificationContainer() {
    return tagsLayout;
  }

  public MaterialCardView getPreviewCard() {
    return firstCard;
  }

  public MaterialCardView getPreviewInnerCard() {
    return secondCard;
  }

  /**
   * The tabBackground LinearLayout is stored in ratingLayout and is a separate view from the
   * TabLayout that getTabLayout returns.
   */
  public LinearLayout getTabBackground() {
    return ratingLayout;
  }

  public ExtendedFloatingActionButton getPremiumButton() {
    return fab;
  }

  public TabLayout getTabLayout() {
    return tabs;
  }

  public FrameLayout getMusicContainer() {
    return pagerHolder;
  }

  public ImageView getHintIcon() {
    return logoImage;
  }

  public TextView getFeedbackTitle() {
    return nameText;
  }

  public TextView getFeedbackMessage() {
    return subtitleText;
  }

  /**
   * Typed as TextView, so the feedbackSecondaryButton view may be any TextView subclass, including
   * a button.
   */
  public TextView getFeedbackSecondaryButton() {
    return bodyText;
  }

  public ViewPager2 getViewPager() {
    return pager;
  }

  public MaterialButton getFeedbackButton() {
    // feedbackButton is a MaterialButton held in shareButton, whereas feedbackSecondaryButton
    // above is typed only as TextView.
    return shareButton;
  }
}
