// Stand-in for the ScaleRatingBar library's BaseRatingBar (com.willy.ratingbar; not served by any
// registry here): a row of five stars; tapping a star rates that many.
package com.willy.ratingbar;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class BaseRatingBar extends LinearLayout {
    /**
     * Fixed at five; unlike the library, no star count is read from XML attributes.
     */
    private static final int NUM_STARS = 5;
    private static final int FILLED_COLOR = 0xFFFFC107;
    private static final int EMPTY_COLOR = 0xFF757575;

    private float rating;
    private OnRatingChangeListener onRatingChangeListener;

    public BaseRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int size = Math.round(32 * getResources().getDisplayMetrics().density);
        int margin = Math.round(4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < NUM_STARS; i++) {
            ImageView star = new ImageView(context);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            star.setLayoutParams(params);
            star.setContentDescription(String.valueOf(i + 1));
            final int stars = i + 1;
            star.setOnClickListener(v -> setRating(stars, true));
            addView(star);
        }
        showRating();
    }

    public float getRating() {
        return rating;
    }

    /**
     * Private here, so callers cannot set a rating, unlike the library's public setRating.
     */
    private void setRating(float rating, boolean fromUser) {
        this.rating = Math.max(0f, Math.min(NUM_STARS, rating));
        showRating();
        if (onRatingChangeListener != null) {
            onRatingChangeListener.onRatingChange(this, this.rating, fromUser);
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.onRatingChangeListener = listener;
    }

    private void showRating() {
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable star = new GradientDrawable();
            star.setShape(GradientDrawable.OVAL);
            // Plain colored circles replace the library's star drawables.
            star.setColor(i < rating ? FILLED_COLOR : EMPTY_COLOR);
            ((ImageView) getChildAt(i)).setImageDrawable(star);
        }
    }

    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating, boolean fromUser);
    }
}
