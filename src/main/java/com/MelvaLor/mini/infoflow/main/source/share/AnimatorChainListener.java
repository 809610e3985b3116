/*
 * Starts the held ValueAnimator as soon as the animator it listens to ends, so the two animations
 * play back to back.
 */
package com.MelvaLor.mini.infoflow.main.source.share;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

public final class AnimatorChainListener extends AnimatorListenerAdapter {
    final ValueAnimator animator;
    final BubbleState owner;

    public AnimatorChainListener(BubbleState bubbleState, ValueAnimator valueAnimator) {
        super();
        this.owner = bubbleState;
        this.animator = valueAnimator;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // The ended animator passed in is ignored; the stored one is started.
        this.animator.start();
    }
}
