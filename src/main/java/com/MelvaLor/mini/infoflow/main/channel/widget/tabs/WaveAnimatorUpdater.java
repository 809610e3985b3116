/*
 * Update listener that sets a WaveView's two dot radii from a float fraction. Left is dotSize * v
 * and right is (1.66 - v) * dotSize, so they always add up to about 1.66 dotSize. For example,
 * dotSize 10 and v 0.6 give 6 and 10. It redraws only while the view is shown.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tabs;

import android.animation.ValueAnimator;

final class WaveAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    final WaveView target;

    WaveAnimatorUpdater(final WaveView target) {
        super();
        this.target =  target;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        final float floatValue = (float)valueAnimator.getAnimatedValue();
        this.target.leftRadius = (int)(this.target.dotSize * floatValue);
        this.target.rightRadius = (int)((1.6600001f - floatValue) * this.target.dotSize);
        if (this.target.isShown()) {
            this.target.invalidate();
        }
    }
}
