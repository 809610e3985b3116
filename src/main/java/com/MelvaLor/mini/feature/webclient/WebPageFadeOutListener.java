package com.MelvaLor.mini.feature.webclient;

import android.animation.ValueAnimator;

/**
 * Fades the web page layer out as the home page comes back.
 */
final class WebPageFadeOutListener implements ValueAnimator.AnimatorUpdateListener {
    final WebPageLayer layer;

    WebPageFadeOutListener(WebPageLayer layer) {
        this.layer = layer;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Needs a float animator too; any other value type makes the cast throw.
        layer.setAlpha((Float) animation.getAnimatedValue());
    }
}
