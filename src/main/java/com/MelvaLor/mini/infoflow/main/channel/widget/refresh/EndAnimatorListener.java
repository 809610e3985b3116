/*
 * Ends the release fade. If the release state is still active, it switches to continue-pull with
 * extra 2, and in all cases it clears the pending flag so the fade is not started again during
 * this release. Start, repeat and cancel do nothing.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.refresh;

import android.animation.Animator;

final class EndAnimatorListener implements Animator.AnimatorListener {
    final ReleaseState releaseState;

    EndAnimatorListener(ReleaseState releaseState) {
        this.releaseState = releaseState;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Without this check, a fade that finished after the release state was left would still
        // force the view into continue-pull.
        if (this.releaseState.active) {
            this.releaseState.requestState(3, 2);
        }
        this.releaseState.animationPending = false;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }
}
