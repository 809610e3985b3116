/*
 * Passes every Integer frame value from a ValueAnimator into AnimationParams.dispatchValue.
 */
package com.MelvaLor.mini.ui.animation;

import android.animation.ValueAnimator;

public final class IntValueUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final AnimationParams target;

    public IntValueUpdateListener(AnimationParams target) {
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        Object value = animation.getAnimatedValue();
        // Any other value type is ignored.
        if (value instanceof Integer) {
            int intValue = (Integer) value;
            target.dispatchValue(intValue);
        }
    }
}
