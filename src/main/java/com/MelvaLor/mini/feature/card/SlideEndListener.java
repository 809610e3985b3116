package com.MelvaLor.mini.feature.card;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The cards have slid; they are clipped again where they overlap.
 */
final class SlideEndListener extends AnimatorListenerAdapter {
    final CardStackView stackView;

    SlideEndListener(CardStackView stackView) {
        this.stackView = stackView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Every child is cast to MultiWindowCard, so a child of any other type throws here.
        for (int i = 0; i < stackView.getChildCount(); i++) {
            ((MultiWindowCard) stackView.getChildAt(i)).setCanClip(true);
        }
        stackView.invalidate();
    }
}
