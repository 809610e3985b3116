package com.MelvaLor.mini.feature.webclient;

import android.animation.ValueAnimator;

/**
 * Fades the web page layer in over the home page.
 */
final class WebPageFadeInListener implements ValueAnimator.AnimatorUpdateListener {
    final WebPageLayer layer;

    WebPageFadeInListener(WebPageLayer layer) {
        this.layer = layer;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs a float animator; any other value type throws ClassCastException.
        layer.setAlpha((Float) animation.getAnimatedValue());
    }
}
