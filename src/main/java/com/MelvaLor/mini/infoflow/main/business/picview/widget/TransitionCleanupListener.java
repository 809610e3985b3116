/*
 * When the animation starts, this makes the holder's container transparent. When it ends, it calls
 * clearTransition, which ends both animators and detaches the image and overlay views.
 */
package com.MelvaLor.mini.infoflow.main.business.picview.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Used as the animator listener that tears the transition down once the animation finishes.
 */
public final class TransitionCleanupListener extends AnimatorListenerAdapter {
    final TransitionHolder transition;

    public TransitionCleanupListener(TransitionHolder paramTransitionHolder) {
        this.transition = paramTransitionHolder;
    }

    @Override
    public final void onAnimationStart(Animator paramAnimator) {
        this.transition.container.setBackgroundColor(0);
    }

    @Override
    public final void onAnimationEnd(Animator paramAnimator) {
        this.transition.clearTransition();
    }
}
