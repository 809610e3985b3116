/*
 * Calls the panel view's fadeOut when an animation ends, and ignores start, cancel and repeat.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tabs;

import android.animation.Animator;

final class FadeOutAnimatorListener implements Animator.AnimatorListener {
    final InterestPanelView view;

    FadeOutAnimatorListener(InterestPanelView v) {
        this.view = v;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    /**
     * Android also reports an end after a cancel, so a cancelled animation still triggers fadeOut.
     */
    @Override
    public final void onAnimationEnd(Animator animation) {
        this.view.fadeOut();
    }
}
