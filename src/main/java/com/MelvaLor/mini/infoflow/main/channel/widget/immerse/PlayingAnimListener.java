/*
 * Marks the position of the card being left as busy while its overlay animation runs.
 * startPlayingAnim ignores a lastPos equal to pendingPos, so the same card is not animated twice.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.immerse;

import android.animation.Animator;

final class PlayingAnimListener implements Animator.AnimatorListener {
    final ImmerseController owner;
    final int pos;

    PlayingAnimListener(ImmerseController immerseController, int i) {
        this.owner = immerseController;
        this.pos = i;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        this.owner.pendingPos = this.pos;
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.owner.pendingPos = -1;
    }

    /**
     * Cancel clears the mark too, because a new position change cancels positionAnimator before
     * starting another one.
     */
    @Override
    public final void onAnimationCancel(Animator animation) {
        this.owner.pendingPos = -1;
    }
}
