/*
 * Handles a bubble's show animation. When it starts, the listener marks the bubble as showing and
 * replays the shared AnimatorSet as a scale-in of the bottom view, from 0 to full size, over half
 * the bubble's duration. When it ends, the listener clears both the showing and the animating
 * flags.
 */
package com.MelvaLor.mini.infoflow.main.source.share;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

public final class ShowAnimatorListener extends AnimatorListenerAdapter {
    final BubbleState owner;

    public ShowAnimatorListener(BubbleState bubbleState) {
        super();
        this.owner = bubbleState;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.owner.isShowing = true;
        BubbleState bubbleState = this.owner;
        View bottomView = this.owner.bottomView;
        // Nothing is replayed when the state has no AnimatorSet or no bottom view.
        if (bubbleState.animatorSet != null) {
            // A running set is cancelled before it is set up and restarted.
            bubbleState.animatorSet.cancel();
            if (bottomView != null) {
                ObjectAnimator scaleX = ObjectAnimator.ofFloat(bottomView, "scaleX", new float[]{0.0F, 1.0F});
                final ObjectAnimator scaleY = ObjectAnimator.ofFloat(bottomView, "scaleY", new float[]{0.0F, 1.0F});
                bubbleState.animatorSet.setInterpolator(new LinearInterpolator());
                // Half of duration in milliseconds, truncated by integer division; for example,
                // 300 gives 150.
                bubbleState.animatorSet.setDuration((long) (bubbleState.duration / 2));
                bubbleState.animatorSet.playTogether(new Animator[]{scaleX, scaleY});
                bubbleState.animatorSet.start();
            }
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Ending the show animation clears isAnimating as well as isShowing.
        this.owner.isShowing = false;
        this.owner.isAnimating = false;
    }
}
