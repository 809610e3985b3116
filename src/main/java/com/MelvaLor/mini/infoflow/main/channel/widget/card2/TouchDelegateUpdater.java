/*
 * Enlarges the touch area of a target view once layout has finished. It converts the target's
 * window position into the parent's coordinates, grows the rectangle by the expand container's
 * four amounts, and installs the result as the parent's TouchDelegate. It then sets layoutDone on
 * the container. It must run after layout, when positions and sizes are final.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.card2;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;

final class TouchDelegateUpdater implements Runnable {
    final ExpandedTouchView expandContainer;
    final View targetView;
    final ViewGroup parentGroup;

    TouchDelegateUpdater(ExpandedTouchView expandContainer, View view, ViewGroup viewGroup) {
        this.expandContainer = expandContainer;
        this.targetView = view;
        this.parentGroup = viewGroup;
    }

    @Override
    public final void run() {
        int[] targetLoc = new int[2];
        int[] parentLoc = new int[2];
        targetView.getLocationInWindow(targetLoc);
        parentGroup.getLocationInWindow(parentLoc);
        // Subtracting the parent's window position gives coordinates relative to the parent. For
        // example, a target at (120, 300) inside a parent at (20, 100) ends up at left 100, top
        // 200.
        int dx = -parentLoc[0];
        int dy = -parentLoc[1];
        int left = dx + targetLoc[0];
        int top = dy + targetLoc[1];
        // The size of the rectangle comes from the expand container, not from the target view.
        int right = expandContainer.getWidth() + left;
        int bottom = expandContainer.getHeight() + top;
        Rect frame = new Rect();
        // Each side moves outward by its expansion. For example, with a top of 200 and a top
        // expansion of 10, the frame top becomes 190.
        frame.top = top - expandContainer.getTopExpand();
        frame.bottom = bottom + expandContainer.getBottomExpand();
        frame.left = left - expandContainer.getLeftExpand();
        frame.right = right + expandContainer.getRightExpand();
        // A ViewGroup holds only one TouchDelegate, so this replaces any delegate the parent
        // already had.
        parentGroup.setTouchDelegate(new TouchDelegate(frame, targetView));
        expandContainer.layoutDone = true;
    }
}
