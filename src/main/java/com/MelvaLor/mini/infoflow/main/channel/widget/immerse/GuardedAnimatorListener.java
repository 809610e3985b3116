/*
 * Calls ImmerseController.applyModeChange for the index it was built with. It does so only when
 * the animation ends uncancelled and the controller's currentMode still equals that index. The
 * isDirty flag lives on the controller and is shared: start clears it and cancel sets it.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.immerse;

import android.animation.Animator;

final class GuardedAnimatorListener implements Animator.AnimatorListener {
    final int index;
    final ImmerseController owner;

    GuardedAnimatorListener(ImmerseController immerseController, int index) {
        this.owner = immerseController;
        this.index = index;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animation) {
        this.owner.isDirty = false;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animation) {
        if (!this.owner.isDirty && this.owner.currentMode == this.index) {
            ImmerseController _this = this.owner;
            _this.applyModeChange(this.index);
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animation) {
        // Android calls onAnimationEnd right after a cancel, so setting the flag here makes that
        // end call skip the mode change.
        this.owner.isDirty = true;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animation) {
    }
}
