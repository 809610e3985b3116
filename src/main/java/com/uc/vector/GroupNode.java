/*
 * A container node that draws, scales, measures and prepares its children in list order. When
 * syncing, setScale pushes the group's own matrix onto the shared transform. It then calls
 * transform on each child, which rescales that child and recomputes its bounds, so the group's
 * updateBounds can afterwards union fresh child bounds. updateDashPath passes this group's paint
 * state down to every child.
 */
package com.uc.vector;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;

class GroupNode extends VectorNode {

    ArrayList<VectorNode> children;

    public GroupNode() {
        super();
        children = new ArrayList<VectorNode>();
    }

    /**
     * Deep copy: each child is cloned through its own copy(), so the two groups share no child
     * nodes.
     */
    public GroupNode(GroupNode copy) {
        super(copy);
        final int size = copy.children.size();
        this.children = new ArrayList<VectorNode>();
        for (int i = 0; i < size; i++) {
            VectorNode child = copy.children.get(i);
            children.add(child.copy());
        }
    }

    @Override
    final void draw(Canvas canvas, Paint paint) {
        // Root Group
        PaintState pt = state;
        // Only a non-opaque group pays for an offscreen layer, and its alpha then applies to the
        // children's combined output.
        final boolean hasOpacity = 255 != pt.alpha;
        if (hasOpacity) {
            // 4: save flag for a layer with alpha
            canvas.saveLayerAlpha(super.bounds, pt.alpha, 4);
        }

        final int size = children.size();
        for (int i = 0; i < size; i++) {
            VectorNode child = children.get(i);
            if (child != null) {
                child.draw(canvas, paint);
            }
        }
        if (hasOpacity) {
            canvas.restore();
        }
    }

    @Override
    public final void setScale(final float scale, VScaleTransform transform, final boolean sync) {
        super.setScale(scale, transform, sync);
        // Transform Scale
        final Matrix matrix = getMatrix();
        if (sync && matrix != null) {
            // save and restore keep this group's matrix from leaking into sibling nodes that share
            // the same transform.
            transform.save();
            transform.concat(matrix);
        }
        final int size = children.size();
        for (int i = 0; i < size; i++) {
            VectorNode child = children.get(i);
            if (child != null) {
                child.transform(scale, transform, sync);
            }
        }
        if (sync && matrix != null) {
            transform.restore();
        }
    }

    @Override
    public final void updateBounds() {
        // Bounds start from (0,0,0,0), so the origin always stays inside: a single child at
        // 10,10–20,20 gives 0,0–20,20.
        super.bounds.setEmpty();

        final int size = children.size();
        for (int i = 0; i < size; i++) {
            VectorNode child = children.get(i);
            if (child != null && child.bounds != null) {
                RectF bounds = child.bounds;
                expandBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
            }
        }
    }

    @Override
    public final void updateDashPath(PaintState p) {
        super.updateDashPath(p);
        PaintState pt = state;

        final int size = children.size();
        for (int i = 0; i < size; i++) {
            VectorNode child = children.get(i);
            if (child != null) {
                child.updateDashPath(pt);
            }
        }
    }

    @Override
    protected VectorNode copy() {
        return new GroupNode(this);
    }
}
