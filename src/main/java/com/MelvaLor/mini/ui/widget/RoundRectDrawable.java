package com.MelvaLor.mini.ui.widget;

import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

/**
 * A filled rectangle with round corners of the given radius.
 */
public class RoundRectDrawable extends ShapeDrawable {
    public RoundRectDrawable(int radius, int color) {
        // Eight values, an x and a y radius for each corner; with no inner shape the rectangle is
        // filled.
        super(new RoundRectShape(new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, null, null));
        getPaint().setColor(color);
    }
}
