package com.MelvaLor.mini.feature.card;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * A card swiped off the screen: its window is closed.
 */
final class DismissEndListener extends AnimatorListenerAdapter {
    final SwipeDismissHelper helper;
    final View view;

    DismissEndListener(SwipeDismissHelper helper, View view) {
        this.helper = helper;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The window closes only once the swipe animation ends, so the card stays drawn while it
        // leaves.
        helper.hitTester.onCardRemoved(view);
    }
}
