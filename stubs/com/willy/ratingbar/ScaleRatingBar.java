/* Stand-in for the SimpleRatingBar library (com.willy.ratingbar), which no registry serves: only the members this app calls. */
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.StarRatingView;

/**
 * The "scale" variant of the star rating bar: the whole bar pops slightly when a new star is
 * touched.
 */
public class ScaleRatingBar extends StarRatingView {

    public ScaleRatingBar(Context context) {
        super(context);
    }

    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onStarTouched(int star) {
        if (star > 0) {
            setScaleX(1.05f);
            setScaleY(1.05f);
            animate().scaleX(1f).scaleY(1f).setDuration(150).start();
        }
    }
}
