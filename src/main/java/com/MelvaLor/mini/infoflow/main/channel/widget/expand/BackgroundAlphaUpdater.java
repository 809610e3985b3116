/*
 * Sets the black dim behind an ExpandLayout on every animation frame, then invalidates the layout
 * so the new color shows.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.expand;

import android.animation.ValueAnimator;
import android.graphics.Color;

final class BackgroundAlphaUpdater implements ValueAnimator.AnimatorUpdateListener {

    final ExpandLayout owner;

    final boolean expanding;

    BackgroundAlphaUpdater(ExpandLayout expandLayout, boolean b) {
        owner = expandLayout;
        expanding = b;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float alphaFactor = animation.getAnimatedFraction();
        if (expanding) {
            alphaFactor = 1 - alphaFactor;
        }
        // Alpha spans 0 to 50 of 255. With expanding true, fraction 0.4 gives 50 * 0.6 = 30, so
        // the dim fades out.
        int alpha = (int) (50 * alphaFactor);
        owner.background.setColor(
                Color.argb(alpha, 0, 0, 0));
        owner.invalidate();
    }
}
