/*
 * A polyline path node whose outline always closes back to its first point. read builds one from a
 * float array read off the stream.
 */
package com.uc.vector;

import java.io.DataInputStream;
import java.io.IOException;

public final class ClosedPolylineNode extends PolylineNode {
    static ClosedPolylineNode read(DataInputStream in) throws IOException {
        float[] points = BinaryVectorDrawable.readFloats(in);
        // A null or empty array gives null instead of a node, so callers must check the result.
        if (points != null && points.length > 0) {
            ClosedPolylineNode out = new ClosedPolylineNode();
            out.setPoints(points);
            return out;
        }
        return null;
    }

    @Override
    public final boolean isClosed() {
        return true;
    }
}
