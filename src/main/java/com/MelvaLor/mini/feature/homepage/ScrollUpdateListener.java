package com.MelvaLor.mini.feature.homepage;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Moves the home page to each value of its scroll animation.
 */
final class ScrollUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final HomePagePresenter presenter;

    ScrollUpdateListener(HomePagePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * An absolute Y for HomeLayout.scrollTo, which clamps it to the weather bar's height; needs an
     * int animator.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ((View) presenter.homeView).scrollTo(0, (Integer) animation.getAnimatedValue());
    }
}
