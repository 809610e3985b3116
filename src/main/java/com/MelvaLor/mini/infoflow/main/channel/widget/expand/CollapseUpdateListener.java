/*
 * Fades the panel's title, interest container and submit view from opaque to transparent while
 * sliding them up by distance pixels. It also copies the remaining visibility into the panel's
 * fraction field and then invalidates the panel.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.expand;

import android.animation.ValueAnimator;

final class CollapseUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final InterestRevealPanel owner;

    final float distance;

    CollapseUpdateListener(InterestRevealPanel interestShowPanel, float f) {
        owner = interestShowPanel;
        distance = f;
    }

    @Override public final void onAnimationUpdate(ValueAnimator animation) {
        float fraction = animation.getAnimatedFraction();
        // At fraction 0.5 with distance 50, all three views sit 25 px up at alpha 0.5.
        float dy = -distance * fraction;
        owner.title.setAlpha(1 - fraction);
        owner.title.setTranslationY(dy);
        owner.interestContainer.setAlpha(1 - fraction);
        owner.interestContainer.setTranslationY(dy);
        owner.submitView.setAlpha(1 - fraction);
        owner.submitView.setTranslationY(dy);
        owner.fraction = 1 - fraction;
        owner.invalidate();
    }
}
