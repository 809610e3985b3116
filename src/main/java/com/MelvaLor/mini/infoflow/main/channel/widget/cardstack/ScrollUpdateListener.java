/*
 * Applies each frame of the release snap. The animated pixel offset becomes scrollRatio (value
 * over width, e.g. -500 on a 1000px view is -0.5), applyScroll moves the cards, and the state is
 * set to SETTLING, which setState ignores after the first frame.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.cardstack;

import android.animation.ValueAnimator;

final class ScrollUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CardStackLayout layout;

    ScrollUpdateListener(CardStackLayout cardStackLayout) {
        this.layout = cardStackLayout;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int intValue = ((Integer) valueAnimator.getAnimatedValue()).intValue();
        CardStackLayout cardStackLayout = this.layout;
        float width = ((float) intValue) / ((float) this.layout.getWidth());
        cardStackLayout.scrollRatio = width;
        cardStackLayout.applyScroll(width);
        this.layout.setState(ScrollState.SETTLING);
    }
}
