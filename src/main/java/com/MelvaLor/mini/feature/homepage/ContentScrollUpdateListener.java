package com.MelvaLor.mini.feature.homepage;

import android.animation.ValueAnimator;

/**
 * Moves the home page's content to each value of its scroll animation.
 */
final class ContentScrollUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final HomeContentView view;

    ContentScrollUpdateListener(HomeContentView view) {
        this.view = view;
    }

    /**
     * Needs an int animator; each value is an absolute scroll Y, not a step.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.scrollTo(0, (Integer) animation.getAnimatedValue());
    }
}
