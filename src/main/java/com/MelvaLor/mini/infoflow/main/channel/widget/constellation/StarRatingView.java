/*
 * Horizontal row of star images: setStarNums adds the given number of empty stars, and setRating
 * lights the first rating stars and empties the rest. The stored rating lets refresh redraw the
 * same state with drawables fetched again from the theme.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.constellation;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

import java.util.ArrayList;

public final class StarRatingView extends LinearLayout {
    /**
     * Last non-negative value passed to setRating; it starts at 0.
     */
    private int rating;
    private ArrayList<ImageView> stars;

    public StarRatingView(Context context) {
        super(context);
        setOrientation(0);
        this.stars = new ArrayList<>();
    }

    public final void setStarNums(int count) {
        this.stars.clear();
        for (int index = 0; index < count; index++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageDrawable(ThemeDrawables.getDrawable("infoflow_constellation_star_null.png"));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) ThemeDrawables.getDimension(R.dimen.qb), (int) ThemeDrawables.getDimension(R.dimen.qb));
            layoutParams.leftMargin = (int) ThemeDrawables.getDimension(R.dimen.qa);
            layoutParams.gravity = 16;
            imageView.setLayoutParams(layoutParams);
            this.stars.add(imageView);
            addView(imageView);
        }
        invalidate();
    }

    public final void setRating(int rating) {
        // Negative values are ignored, keeping the previous rating and images. Example: rating 3
        // with five stars fills stars 0 to 2 and empties 3 and 4; rating 7 fills all five.
        if (rating >= 0) {
            this.rating = rating;
            for (int index = 0; index < this.stars.size(); index++) {
                ImageView imageView = this.stars.get(index);
                if (index < rating) {
                    imageView.setImageDrawable(ThemeDrawables.getDrawable("infoflow_constellation_star.png"));
                } else {
                    imageView.setImageDrawable(ThemeDrawables.getDrawable("infoflow_constellation_star_null.png"));
                }
            }
            invalidate();
        }
    }

    /**
     * Reapplies the stored rating so the star images follow a theme change.
     */
    public final void refresh() {
        setRating(this.rating);
    }
}
