package com.MelvaLor.mini.infoflow.main.channel.widget.channeledit.dragview;

import android.view.ViewTreeObserver;

/**
 * A ViewTreeObserver listener which is called before the drawing pass after
 * layout has been done, but while drawing is not complete. The listener
 * will be removed right after being called.
 *
 */
final class PositionPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final DropRef ref;
    private int position;

    public PositionPreDrawListener(DropRef ref, int position) {
        this.ref = ref;
        this.position = position;
    }

    @Override
    public final boolean onPreDraw() {
        // Removed first so the callback runs only once.
        ref.view.getViewTreeObserver().removeOnPreDrawListener(this);
        ref.view.animateItemAdded(position);
        // Returning true lets the current frame draw.
        return true;
    }
}
