package com.MelvaLor.mini.feature.card;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * A card sent away by its delete button: its window is closed.
 */
final class SwipeOutListener extends AnimatorListenerAdapter {
    final SwipeDismissHelper helper;
    final View view;

    SwipeOutListener(SwipeDismissHelper helper, View view) {
        this.helper = helper;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Same ending as a swipe: the window closes once the card's animation is over.
        helper.hitTester.onCardRemoved(view);
    }
}
