/*
 * A polyline path node whose outline is never closed. read builds one from a float array read off
 * the stream.
 */
package com.uc.vector;

import java.io.DataInputStream;
import java.io.IOException;

public final class OpenPolylineNode extends PolylineNode {
    static OpenPolylineNode read(DataInputStream in) throws IOException {
        float[] points = BinaryVectorDrawable.readFloats(in);
        // A null or empty array gives null instead of a node, so callers must check the result.
        if (points != null && points.length > 0) {
            OpenPolylineNode out = new OpenPolylineNode();
            out.setPoints(points);
            return out;
        }
        return null;
    }

    @Override
    public final boolean isClosed() {
        return false;
    }
}
