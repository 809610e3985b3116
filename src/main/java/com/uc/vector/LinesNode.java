/*
 * A node for one line segment. It is stroked only, and its two endpoints sit in one coordinate
 * array that scaling rewrites in place.
 */
package com.uc.vector;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public final class LinesNode extends VectorNode {
    private float[] coords;

    /**
     * Stores exactly four values, x0 y0 x1 y1, which updateBounds reads by index.
     */
    public LinesNode(float x0, float y0, float x1, float y1) {
        super();
        coords = new float[]{x0, y0, x1, y1};
    }

    private LinesNode(LinesNode copy) {
        super(copy);
        this.coords = new float[copy.coords.length];
        System.arraycopy(copy.coords, 0, coords, 0, coords.length);
    }

    @Override
    public final void draw(Canvas canvas, Paint paint) {
        // No fill is drawn, and nothing is drawn at all unless applyToPaint set the paint up for
        // stroking.
        boolean hasStroke = applyToPaint(paint);
        if (hasStroke) {
            canvas.drawLines(coords, paint);
        }
    }

    @Override
    public final void setScale(final float scale, VScaleTransform transform, final boolean sync) {
        super.setScale(scale, transform, sync);
        // Transform Scale
        final Matrix matrix = super.getMatrix();
        if (sync && matrix != null) {
            transform.save();
            transform.concat(super.getMatrix());
        }
        float[] points = coords;
        // Maps the stored points in place, so each call builds on the result of the one before.
        transform.matrix.mapPoints(points);
        if (sync && matrix != null) {
            transform.restore();
        }
    }

    @Override
    public final void updateBounds() {
        // Bounds come straight from the first point as left/top and the second as right/bottom,
        // with no sorting.
        float left = coords[0];
        float top = coords[1];
        float right = coords[2];
        float bottom = coords[3];
        super.bounds.set(left, top, right, bottom);
    }

    @Override
    protected final VectorNode copy() {
        return new LinesNode(this);
    }
}
