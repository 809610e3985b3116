/*
 * Start listener that makes a card's state follow one animator at a time. When the animation
 * starts, any other animator still running on the same CardState is cancelled. The new animator is
 * then recorded as the current one. Repeat, end and cancel do nothing.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tabs;

import android.animation.Animator;
import android.animation.ValueAnimator;

final class AnimatorSwapListener implements Animator.AnimatorListener {
    final ChannelBar view;
    final CardState item;
    final ValueAnimator animator;

    AnimatorSwapListener(final ChannelBar view, final CardState item, final ValueAnimator animator) {
        super();
        this.view = view;
        this.item = item;
        this.animator = animator;
    }

    @Override
    public final void onAnimationStart(final Animator animator) {
        // Only a running previous animator is cancelled; a finished one is simply replaced.
        if (this.item.currentAnimator != null && this.item.currentAnimator.isRunning()) {
            this.item.currentAnimator.cancel();
        }
        this.item.currentAnimator = this.animator;
    }

    @Override
    public final void onAnimationRepeat(final Animator animator) {
    }

    @Override
    public final void onAnimationEnd(final Animator animator) {
    }

    @Override
    public final void onAnimationCancel(final Animator animator) {
    }
}
