/*
 * Drives a CardStackView scroll animation. Each frame, it moves cards 0 to endOffset by the change
 * in the animated value since the last frame, then records how much of the total offset is still
 * to go.
 */
package com.MelvaLor.mini.feature.card;

import android.animation.ValueAnimator;

final class ScrollUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final int endOffset;
    final int targetOffset;
    final int startValue;
    final CardStackView owner;

    ScrollUpdateListener(CardStackView cardStackView, int lastVal, int offset) {
        this.owner = cardStackView;
        this.startValue = 0;
        this.endOffset = lastVal;
        this.targetOffset = offset;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        int curVal = (Integer)animation.getAnimatedValue();
        // Example: animated values 0, 120 and 300 move the cards by 0, 120 and then 180, because
        // scrollOffset holds the last value applied.
        this.owner.relayoutCards(curVal - this.owner.scrollOffset, this.startValue, this.endOffset);
        this.owner.scrollOffset = curVal;
        this.owner.targetOffset = this.targetOffset - curVal;
        this.owner.invalidate();
    }
}
