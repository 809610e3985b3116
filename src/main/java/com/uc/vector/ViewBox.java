package com.uc.vector;

/**
 * A root view box: its rectangle, and how it is aligned (a VNodeType value) and fitted.
 */
final class ViewBox {
    /**
     * All fields are final, so one ViewBox can be shared between copies.
     */
    final float x, y, width, height;
    final int align;
    final VJoinType fit;

    ViewBox(float x, float y, float width, float height) {
        // By default, centred on both axes and fitted with MEET.
        this(x, y, width, height, VNodeType.X_MID_Y_MID, VJoinType.MEET);
    }

    ViewBox(float x, float y, float width, float height, int align, VJoinType fit) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.align = align;
        this.fit = fit;
    }
}
