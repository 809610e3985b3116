package com.uc.vector;

/**
 * The root node: a group whose bounds start as the viewport, with an optional view box.
 */
final class VViewport extends GroupNode {
    ViewBox fill;

    VViewport(float width, float height) {
        // The origin is at 0, 0.
        this(0, 0, width, height);
    }

    VViewport(float x, float y, float width, float height) {
        super();
        bounds.set(x, y, x + width, y + height);
    }

    private VViewport(VViewport copy) {
        super(copy);
        // The view box is shared with the copy, not duplicated; since ViewBox fields are final,
        // sharing it is sound.
        this.fill = copy.fill;
    }

    @Override
    protected VViewport copy() {
        return new VViewport(this);
    }
}
