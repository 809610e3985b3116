package com.MelvaLor.mini.feature.card;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * A card let go before it was swiped far enough is back in place and takes touches again.
 */
final class ResetEndListener extends AnimatorListenerAdapter {
    final SwipeDismissHelper helper;
    final View view;

    ResetEndListener(SwipeDismissHelper helper, View view) {
        this.helper = helper;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Opacity is set to 1 outright rather than left to the last update. Only then does the
        // card take touches again.
        view.setAlpha(1.0f);
        helper.hitTester.enableCard(view);
    }
}
