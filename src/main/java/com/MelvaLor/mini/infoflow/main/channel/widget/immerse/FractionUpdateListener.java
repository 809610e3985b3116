/*
 * Per-frame listener that maps the animated fraction f to base + f * scale and passes it, with the
 * fixed start value, to ImmerseController.updateOverlay.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.immerse;

import android.animation.ValueAnimator;

final class FractionUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final float base;
    final float scale;
    final float start;
    final ImmerseController target;

    FractionUpdateListener(ImmerseController target, float start, float base, float scale) {
        this.target = target;
        this.start = start;
        this.base = base;
        this.scale = scale;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator animation) {
        float newValue = animation.getAnimatedFraction();
        // For example, base 0.2 and scale 0.6 give 0.2 at fraction 0, 0.5 at 0.5 and 0.8 at 1.
        this.target.updateOverlay(this.start, (newValue * this.scale) + this.base);
    }
}
