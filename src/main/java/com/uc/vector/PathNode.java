/*
 * Base node for anything drawn as an Android Path. Scaling bakes the transform into the path
 * itself, bounds come from the path, and drawing fills and then strokes the same path. Fill values
 * are resolved from this node's paint state and its parent chain, and stroke settings come from
 * applyToPaint.
 */
package com.uc.vector;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

class PathNode extends VectorNode {
    protected Path path = new Path();

    public PathNode() {
        super();
    }

    /**
     * Copies the path's contents, so a later transform on one node leaves the other untouched.
     */
    private PathNode(PathNode copy) {
        super(copy);
        path.set(copy.path);
    }

    @Override
    public void setScale(float scale, VScaleTransform transform, boolean sync) {
        super.setScale(scale, transform, sync);
        // Transform Scale
        final Matrix matrix = getMatrix();
        if (sync && matrix != null) {
            transform.save();
            transform.concat(getMatrix());
        }
        // The path is rewritten in place, so calling setScale twice applies the transform twice.
        path.transform(transform.matrix);
        if (sync && matrix != null) {
            transform.restore();
        }
    }

    @Override
    public void updateBounds() {
        RectF bounds = new RectF();
        // With exact set to false, the bounds may include curve control points and so can be
        // larger than the drawn shape.
        path.computeBounds(bounds, false);
        super.bounds.set(bounds);
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // Fill Path
        Path.FillType type = path.getFillType();
        if (state != null) {
            type = state.fill.fillType;
        }
        if (path.getFillType() != type) {
            path.setFillType(type);
        }

        boolean hasFill = false;
        if (state != null) {
            if (state.fill.shader == null) {
                int fillColor = 0;
                // The nearest state with FILL set supplies the colour. If none has it, the walk
                // stops at the parentless state and uses opaque black 0xFF000000.
                for (PaintState p = state; p != null; p = p.parent) {
                    if (VProperty.FILL.isSet(p.flags)) {
                        fillColor = p.fill.color;
                        break;
                    }
                    if (p.parent == null) {
                        fillColor = 0xFF000000;
                        break;
                    }
                }
                int mFillAlpha = state.fill.alpha;
                // Combines fill and node opacity: a fill alpha of 255 with a node alpha of 128
                // gives 255*128/255 = 128.
                final int fillAlpha = mFillAlpha * state.alpha / 255;
                hasFill = (fillColor != 0) && (fillAlpha != 0);
                if (hasFill) {
                    paint.setShader(null);
                    paint.setColor(fillColor);
                    paint.setAlpha(fillAlpha);
                    paint.setStyle(Paint.Style.FILL);
                }
            } else {
                // A shader fill ignores both alpha values and always counts as a fill.
                paint.setShader(state.fill.shader);
                paint.setStyle(Paint.Style.FILL);
                hasFill = true;
            }

            if (hasFill) {
                canvas.drawPath(path, paint);
            }
        }
        // Stroke Path
        hasFill = applyToPaint(paint);
        if (hasFill) {
            canvas.drawPath(path, paint);
        }
    }

    @Override
    protected final VectorNode copy() {
        return new PathNode(this);
    }
}
