/*
 * A frame that, once it has a non-zero size, handles layout requests itself instead of passing
 * them to its parent. It marks itself for layout and posts a task, and performPendingLayout then
 * re-measures and re-lays it out at its existing bounds.
 */
package com.MelvaLor.mini.infoflow.framework;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class DeferredLayoutFrame extends FrameLayout {

    /**
     * Stays true from the post until the pending pass starts.
     */
    boolean layoutPending = false;
    private Runnable layoutTask = new LayoutRunnable(this);

    // Runs the posted layout pass at the current size.
    static void performPendingLayout(DeferredLayoutFrame frame) {
        // Cleared first so that requests made during this pass can post a new one.
        frame.layoutPending = false;
        frame.measure(View.MeasureSpec.makeMeasureSpec(frame.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(frame.getHeight(), View.MeasureSpec.EXACTLY));
        frame.layout(frame.getLeft(), frame.getTop(), frame.getRight(), frame.getBottom());
        frame.invalidate();
    }

    public DeferredLayoutFrame(Context context) {
        super(context);
    }

    @Override
    public void requestLayout() {
        // Once sized, coalesce layout requests into a single posted pass.
        if (getHeight() > 0 && getWidth() > 0) {
            if (!layoutPending) {
                // forceLayout marks only this view, so the later measure is not skipped from cache
                // and the parent is not asked to lay out.
                super.forceLayout();
                layoutPending = true;
                post(layoutTask);
            }
            return;
        } else {
            super.requestLayout();
            return;
        }
    }
}
