/*
 * Turns animation callbacks into tasks posted through the owning ContentAnimator. A cancel posts
 * the animator's cancelTask once. A normal end posts a new AnimationEndTask, which is recorded in
 * pendingTasks, unless a cancel came first.
 */
package com.MelvaLor.mini.base.host.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

// internal event listener
final class AnimatorEndListener
        extends AnimatorListenerAdapter {
    final ContentAnimator host;

    /**
     * Set on the first cancel, so that a later end callback is ignored.
     */
    boolean cancelled;

    AnimatorEndListener(ContentAnimator host) {
        cancelled = false;
        this.host = host;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        if (!cancelled) {
            cancelled = true;
            host.post(host.cancelTask);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (!cancelled) {
            AnimationEndTask task = new AnimationEndTask(this);
            host.pendingTasks.add(task);
            host.post(task);
        }
    }

}
