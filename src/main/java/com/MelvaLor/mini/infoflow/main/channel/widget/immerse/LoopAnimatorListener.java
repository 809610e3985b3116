/*
 * After an uncancelled run, starts the next overlay animation for the same layout and index
 * through animateOverlay, passing getStateThreshold(4), 2000 and an OverlayAnimatorListener that
 * wraps this listener. A cancel instead sets the controller's shared pendingFlag and resets
 * currentPos to -1.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.immerse;

import android.animation.Animator;

final class LoopAnimatorListener implements Animator.AnimatorListener {
    final int index;
    final OverlayLayout item;
    final ImmerseController owner;

    LoopAnimatorListener(ImmerseController immerseController, OverlayLayout overlayLayout, int index) {
        this.owner = immerseController;
        this.item = overlayLayout;
        this.index = index;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animation) {
        this.owner.pendingFlag = false;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animation) {
        if (!this.owner.pendingFlag) {
            ImmerseController _this = this.owner;
            _this.animateOverlay(this.item, this.index, ImmerseController.getStateThreshold(4), 2000, new OverlayAnimatorListener(this));
        } else {
            // Reached after a cancel, because onAnimationEnd follows onAnimationCancel. currentPos
            // is reset again and no next step starts.
            this.owner.currentPos = -1;
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animation) {
        this.owner.pendingFlag = true;
        this.owner.currentPos = -1;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animation) {
    }
}
