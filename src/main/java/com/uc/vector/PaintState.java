/*
 * Per-node paint settings linked to a parent state; lookups walk up the parents for any value not
 * set here.
 */
package com.uc.vector;

final class PaintState {
    PaintState parent;
    int alpha = 255;

    FillState fill = new FillState();
    StrokeState stroke;
    float scale = 1;
    float strokeWidth;
    float miterLimit;
    int flags;

    public PaintState() {
    }

    /**
     * The fill and stroke objects are shared with the source rather than duplicated, and scale
     * restarts at 1.
     */
    public PaintState(PaintState copy) {
        this.alpha = copy.alpha;
        this.fill = copy.fill;

        this.stroke = copy.stroke;
        this.flags = copy.flags;
        this.parent = copy.parent;

        this.strokeWidth = copy.strokeWidth;
        this.miterLimit = copy.miterLimit;
    }
}
