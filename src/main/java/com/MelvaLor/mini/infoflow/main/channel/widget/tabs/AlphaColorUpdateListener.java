/*
 * Drives a ProgressIndicatorView from a ValueAnimator: each frame fades alpha in from 0 to 255,
 * moves translateX, leftOffset and rightOffset linearly from their captured start values to 0,
 * then invalidates the view.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tabs;

import android.animation.ValueAnimator;

public final class AlphaColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ProgressIndicatorView target;
    final int startTranslateX;
    final int startLeftOffset;
    final int startRightOffset;

    public AlphaColorUpdateListener(ProgressIndicatorView target, int translateX, int leftOffset, int rightOffset) {
        this.target = target;
        startTranslateX = translateX;
        startLeftOffset = leftOffset;
        startRightOffset = rightOffset;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Example at fraction 0.25: alpha is round(63.75) = 64, and a start translateX of 40
        // becomes 40 + round(-10) = 30.
        target.alpha = Math.round(255.0F * animation.getAnimatedFraction());
        target.translateX = startTranslateX + Math.round((0 - startTranslateX) * animation.getAnimatedFraction());
        target.leftOffset = startLeftOffset + Math.round((0 - startLeftOffset) * animation.getAnimatedFraction());
        target.rightOffset = startRightOffset + Math.round((0 - startRightOffset) * animation.getAnimatedFraction());
        target.invalidate();
    }
}
