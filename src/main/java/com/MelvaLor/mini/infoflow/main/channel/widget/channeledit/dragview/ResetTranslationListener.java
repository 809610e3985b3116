/*
 * When a move animation ends, clears the translation on item views from the start position onward,
 * so they rest at their laid-out cells.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.channeledit.dragview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class ResetTranslationListener extends AnimatorListenerAdapter {
    final SelectionsManageView view;
    final int startPosition;

    ResetTranslationListener(SelectionsManageView view, int startPos) {
        this.view = view;
        startPosition = startPos;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // The bound is the sum of the first and last visible positions.
        for (int pos = startPosition; pos <= view.getLastVisiblePosition() + view.getFirstVisiblePosition(); pos++) {
            View child = view.getViewForId(view.getItemIdAt(pos));

            // getViewForId returns null for items with no visible child, so those positions are
            // skipped.
            if (child != null) {
                child.setTranslationX(0);
                child.setTranslationY(0);
            }
        }
    }
}
