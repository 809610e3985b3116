package com.MelvaLor.mini.feature.homepage;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Lifts the home page's content by each value of the bounce and lets it fall back.
 */
final class BounceUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final HomePagePresenter presenter;

    BounceUpdateListener(HomePagePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Needs an int animator. Translation moves the drawing, not the layout: a value of 30 lifts
     * the content 30px.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ((View) presenter.homeView.getContentView()).setTranslationY(-(Integer) animation.getAnimatedValue());
    }
}
