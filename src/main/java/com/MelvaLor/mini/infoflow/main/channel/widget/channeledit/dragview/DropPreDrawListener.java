/*
 * Runs once, just before the frame that follows an adapter move, and animates the visible items
 * between the dragged item's old and new positions from their former cells into their new ones. It
 * also keeps the dragged item's view hidden while the drag goes on.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.channeledit.dragview;

import android.animation.Animator;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

final class DropPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final SwapRef holder;
    private final int fromPosition;
    private final int toPosition;

    DropPreDrawListener(SwapRef holder, int fromPos, int toPos) {
        this.holder = holder;
        this.fromPosition = fromPos;
        this.toPosition = toPos;
    }

    @Override
    public final boolean onPreDraw() {
        // Removed first so the animations are built for this one frame only.
        holder.view.getViewTreeObserver().removeOnPreDrawListener(this);

        /*
         * Moving down and moving up shift the items in between in opposite directions.
         */
        SelectionsManageView mgrView = holder.view;

        boolean moveDown = toPosition > fromPosition;
        List<Animator> animations = new LinkedList<>();

        // Both ranges are clamped to the visible window. The loops stop short of toPosition, which
        // now holds the dragged item.
        if (moveDown) {
            /*
             * Move all the items at the directed, target position.
             */
            int upper = Math.max(Math.min(fromPosition, toPosition), mgrView.getFirstVisiblePosition());
            int lower = Math.min(Math.max(fromPosition, toPosition), mgrView.getLastVisiblePosition());

            // Moving down, each item between the two positions moved back one cell, so it starts
            // from the next cell. For example, a move from 2 to 5 animates 2, 3 and 4.
            for (int pos = upper; pos < lower; pos++) {
                animations.add(mgrView.createShiftAnimator(pos));
            }
        } else {
            int upper = Math.min(Math.max(fromPosition, toPosition), mgrView.getLastVisiblePosition());
            int lower = Math.max(Math.min(fromPosition, toPosition), mgrView.getFirstVisiblePosition());

            for (int pos = upper; pos > lower; pos--) {
                View child = mgrView.getViewForId(mgrView.getItemIdAt(pos));
                int shiftX = 0;
                int shiftY = 0;

                // meets a line break
                if ((mgrView.getColumnCount() + pos) % mgrView.getColumnCount() == 0 ) {
                    // With 4 columns, the item at 8 starts from column 3 of the row above: three
                    // column widths right and one row height up.
                    shiftX = mgrView.getNormalColumnWidth() * (mgrView.getColumnCount() - 1);
                    shiftY = -mgrView.getNormalRowHeight() + 0;
                } else {
                    // Moving up, every other item starts one cell to its left, where it sat before
                    // the move.
                    shiftX = -mgrView.getNormalColumnWidth();
                }

                animations.add(AnimatorUtils.createTranslationAnimator(child, shiftX, 0f, shiftY, 0f));
            }
        }

        mgrView.playAnimations(animations);

        /*
         * Keep the dragged item hidden while it is still being dragged.
         */
        if (holder.view.dragging) {
            View draggedView = holder.view.getViewForId(holder.view.draggedItemId);

            if (draggedView != null) {
                draggedView.setVisibility(View.INVISIBLE);
            }
        }

        // Returning true lets the frame draw.
        return true;
    }
}
