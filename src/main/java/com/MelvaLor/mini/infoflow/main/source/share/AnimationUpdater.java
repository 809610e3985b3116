/*
 * Copies each animation frame's float value into the shared BubbleState as its animated scale. It
 * then invalidates that state's top view so the next draw uses the new size.
 */
package com.MelvaLor.mini.infoflow.main.source.share;

import android.animation.ValueAnimator;

public final class AnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
   final BubbleState owner;

   public AnimationUpdater(BubbleState owner) {
      this.owner = owner;
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator animator) {
      this.owner.animatedScale = ((Float)animator.getAnimatedValue()).floatValue();
      this.owner.topView.invalidate();
   }
}
