/*
 * On each animation frame, passes the animator's current animated fraction to the TransitionHolder
 * image view's setFactor, so the view follows the animation's progress.
 */
package com.MelvaLor.mini.infoflow.main.business.picview.widget;

import android.animation.ValueAnimator;

public final class FactorUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    final TransitionHolder holder;

    public FactorUpdateListener(TransitionHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        holder.imageView.setFactor(valueAnimator.getAnimatedFraction());
    }
}
