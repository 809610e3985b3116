/*
 * When the animation ends, first sets the view back to full opacity and then reports it to the
 * owner's handler as restored.
 */
package com.MelvaLor.mini.feature.tabs.card;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class TabClickListener extends AnimatorListenerAdapter {
    final CardAnimator owner;
    final View view;

    TabClickListener(CardAnimator cardAnimator, View view) {
        this.owner = cardAnimator;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.view.setAlpha(1.0f);
        this.owner.handler.onItemRestored(this.view);
    }
}
