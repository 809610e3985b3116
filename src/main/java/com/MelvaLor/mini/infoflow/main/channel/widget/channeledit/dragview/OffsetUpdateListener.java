/*
 * Drives the view's headerOffset from a running ValueAnimator and redraws the view on each frame.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.channeledit.dragview;

import android.animation.ValueAnimator;

/**
 * Animates {@link SelectionsManageView#headerOffset} as the animated
 * fraction of the target offset.
 */
final class OffsetUpdateListener implements android.animation.ValueAnimator.AnimatorUpdateListener {
    final SelectionsManageView view;
    final int targetOffset;

    OffsetUpdateListener(SelectionsManageView view, int targetOffset) {
        this.view = view;
        this.targetOffset = targetOffset;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animated value must be a Float fraction; e.g. 0.5 with targetOffset 200 gives
        // headerOffset 100.
        view.headerOffset = ((Float) animation.getAnimatedValue()) * targetOffset;
        view.invalidate();
    }
}
