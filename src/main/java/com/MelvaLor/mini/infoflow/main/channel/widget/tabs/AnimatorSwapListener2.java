/*
 * Keeps at most one running animation per card: when this animator starts, it cancels the card's
 * previous animator if that one is still running and records itself in the card state.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tabs;

import android.animation.Animator;
import android.animation.ValueAnimator;

/**
 * 动画开始时取消正在运行的动画，并记录当前动画
 */
final class AnimatorSwapListener2 implements Animator.AnimatorListener {
    final ChannelBar owner;
    final CardState state;
    final ValueAnimator animator;

    AnimatorSwapListener2(ChannelBar owner, CardState state, ValueAnimator animator) {
        this.owner = owner;
        this.state = state;
        this.animator = animator;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        // End and cancel do nothing, so currentAnimator may still point at a finished animator;
        // the isRunning check covers that case.
        if (this.state.currentAnimator != null) {
            if (this.state.currentAnimator.isRunning()) {
                this.state.currentAnimator.cancel();
            }
        }
        this.state.currentAnimator = this.animator;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
