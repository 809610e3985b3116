/*
 * A path node that holds one ellipse centred at x,y with radii rx and ry, added counter-clockwise.
 */
package com.uc.vector;

import android.graphics.Path;
import android.graphics.RectF;

final class OvalPath extends PathNode {

    public OvalPath(float x, float y, float rx, float ry) {
        super();
        path.addOval(new RectF(x-rx, y-ry, x+rx, y+ry), Path.Direction.CCW);
    }
}
