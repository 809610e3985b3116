/*
 * Passes each animated value to the owning BounceScrollLayout's setContentOffsetX2. The animator
 * must therefore produce Integer values, or the cast throws ClassCastException.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tabs;

import android.animation.ValueAnimator;

/**
 * Updates bounce scroll content offset when animation value changes.
 */
final class ContentOffsetUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final BounceScrollLayout owner;

    ContentOffsetUpdateListener(BounceScrollLayout layout) {
        this.owner = layout;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        Integer offset = (Integer) animator.getAnimatedValue();
        owner.setContentOffsetX2(offset);
    }
}
