/*
 * Drives the overscroll spring-back: each frame copies the animated float into scrollRatio and
 * reapplies the rubber-band translation and scale to the whole layout.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.cardstack;

import android.animation.ValueAnimator;

final class OffsetUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CardStackLayout layout;

    OffsetUpdateListener(CardStackLayout cardStackLayout) {
        this.layout = cardStackLayout;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.layout.scrollRatio = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        this.layout.applyDragOffset();
    }
}
