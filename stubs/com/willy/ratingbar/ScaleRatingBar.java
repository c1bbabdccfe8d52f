// Stand-in for the ScaleRatingBar library's ScaleRatingBar (com.willy.ratingbar; not served by any
// registry here): the stars of BaseRatingBar, without the scale animation.
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;

public class ScaleRatingBar extends BaseRatingBar {
    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
