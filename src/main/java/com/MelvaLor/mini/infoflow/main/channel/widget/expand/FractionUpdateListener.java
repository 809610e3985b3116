/*
 * Copies each frame's animated fraction into the reveal panel's shared fraction field, then
 * invalidates the panel so its dispatchDraw repaints with the new value.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.expand;

import android.animation.ValueAnimator;

final class FractionUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final InterestRevealPanel panel;

    FractionUpdateListener(InterestRevealPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        this.panel.fraction = animation.getAnimatedFraction();
        panel.invalidate();
    }
}
