/*
 * Fades out one card's selection circles: each frame sets both circle styles' alpha to one minus
 * the animated fraction and redraws the bar.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tabs;

import android.animation.ValueAnimator;

final class CardFadeListener implements ValueAnimator.AnimatorUpdateListener {
    final ChannelBar bar;
    final CardState card;

    CardFadeListener(ChannelBar channelBar, CardState cardState) {
        this.bar = channelBar;
        this.card = cardState;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Fraction 0.25 gives alpha 0.75; at the end drawIcon skips both circles.
        float fraction = 1.0f - animation.getAnimatedFraction();
        this.card.frontView.alpha = fraction;
        this.card.backView.alpha = fraction;
        this.bar.invalidate();
    }
}
