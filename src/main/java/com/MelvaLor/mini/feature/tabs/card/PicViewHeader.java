/*
 * When the animation ends, tells the owner's handler that the view was removed, then returns the
 * view to full opacity for reuse.
 */
package com.MelvaLor.mini.feature.tabs.card;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class PicViewHeader extends AnimatorListenerAdapter {
    final CardAnimator owner;
    final View view;

    PicViewHeader(CardAnimator cardAnimator, View view) {
        this.owner = cardAnimator;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.owner.handler.onItemRemoved(this.view);
        this.view.setAlpha(1.0f);
    }
}
