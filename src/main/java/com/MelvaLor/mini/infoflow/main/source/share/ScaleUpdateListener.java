/*
 * Copies each animated float into the BubbleState's animatedScale and redraws its top view.
 */
package com.MelvaLor.mini.infoflow.main.source.share;

import android.animation.ValueAnimator;

public final class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final BubbleState owner;

    public ScaleUpdateListener(BubbleState bubbleState) {
        this.owner = bubbleState;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Float values, or this cast fails.
        this.owner.animatedScale = (Float) valueAnimator.getAnimatedValue();
        this.owner.topView.invalidate();
    }
}
