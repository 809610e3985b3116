/*
 * A path node that holds one full circle, added counter-clockwise when it is constructed.
 */
package com.uc.vector;

import android.graphics.Path;

final class CirclePath extends PathNode {

    public CirclePath(float cx, float cy, float radius) {
        super();
        path.addCircle(cx, cy, radius, Path.Direction.CCW);
    }
}
