/*
 * Sets the view's headerOffset to the animator's float fraction times targetOffset on each frame
 * and redraws the view.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.channeledit.dragview;

import android.animation.ValueAnimator;

final class ShiftUpdateListener implements android.animation.ValueAnimator.AnimatorUpdateListener {

    final SelectionsManageView view;
    final int targetOffset;

    ShiftUpdateListener(SelectionsManageView view, int targetOffset) {
        this.view = view;
        this.targetOffset = targetOffset;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // E.g. fraction 0.25 with targetOffset 80 gives 20.
        view.headerOffset = ((Float) animation.getAnimatedValue()) * targetOffset;
        view.invalidate();
    }
}
