/*
 * A path node built from a flat list of x,y points; subclasses decide through isClosed whether the
 * outline is closed.
 */
package com.uc.vector;

abstract class PolylineNode extends PathNode {
    PolylineNode() {
    }

    public void setPoints(float... points) {
        final int count = points.length;
        // Needs an even count: an odd trailing value makes the y read run past the end and throw.
        if (count >= 2) {
            int i = 0;
            float x = points[i++];
            float y = points[i++];
            path.moveTo(x, y);
            includePoint(x, y);
            while (i < count) {
                x = points[i++];
                y = points[i++];
                path.lineTo(x, y);
                includePoint(x, y);
            }
        }
        if (this.isClosed()){
            path.close();
        }
    }

    abstract boolean isClosed();
}
