/*
 * Forwards each Integer frame value of a ValueAnimator to an AnimationParams, which hands it to
 * its callback.
 */
package com.MelvaLor.mini.ui.animation;

import android.animation.ValueAnimator;

public final class IntAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    final AnimationParams target;

    public IntAnimatorUpdater(AnimationParams target) {
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        Object animatedValue = animation.getAnimatedValue();
        // Non-Integer values, such as those from a float animator, are dropped without error.
        if (animatedValue instanceof Integer) {
            int value = (Integer) animatedValue;
            target.dispatchValue(value);
        }
    }
}
