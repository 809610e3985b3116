package com.uc.vector;

import android.graphics.Path;
import android.graphics.RectF;

/**
 * A rectangle from x, y, width and height, with corner radii rx and ry when given.
 */
final class VCurve extends PathNode {

    VCurve(float x, float y, float width, float height) {
        // Radii of 0 give square corners.
        this(x, y, width, height, 0, 0);
    }

    VCurve(float x, float y, float width, float height, float rx, float ry) {
        super();
        // Drawn clockwise, with rx and ry in the same units as width and height.
        path.addRoundRect(new RectF(x, y, x + width, y + height), rx, ry, Path.Direction.CW);
    }
}
