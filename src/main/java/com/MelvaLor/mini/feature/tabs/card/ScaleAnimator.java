/*
 * Update listener that moves a card's vertical offset and scale from the target values toward the
 * end values as the animator's float value goes from 0 to 1. It applies both to the card and
 * redraws the container on each frame.
 */
package com.MelvaLor.mini.feature.tabs.card;

import android.animation.ValueAnimator;

final class ScaleAnimator implements ValueAnimator.AnimatorUpdateListener {
    final CardContainer container;
    final float endScale;
    final float targetScale;
    final int endY;
    final int targetY;
    final PathKinds target;

    ScaleAnimator(CardContainer container, float endScale, float targetScale, int endY, int targetY, PathKinds target) {
        this.container = container;
        this.endScale = endScale;
        this.targetScale = targetScale;
        this.endY = endY;
        this.targetY = targetY;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animated value must be a Float. Example: targetScale 0.85, endScale 1.0 and offset
        // 0.5 give 0.925; targetY 200 and endY 0 give 100. The cast to int truncates toward zero.
        float offset = ((Float) animation.getAnimatedValue()).floatValue();
        float scale = ((this.endScale - this.targetScale) * offset) + this.targetScale;
        int dy = (int) (((this.endY - this.targetY) * offset) + ((float) this.targetY));
        this.target.setCardTransform(dy, scale);
        this.container.invalidate();
    }
}
