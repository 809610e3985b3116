/*
 * Animation listener that holds a card container. Its end callback has an empty body, so it takes
 * no action when an animation finishes.
 */
package com.MelvaLor.mini.feature.tabs.card;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ZoomImageView extends AnimatorListenerAdapter {
    final CardContainer container;

    ZoomImageView(CardContainer container) {
        this.container = container;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
    }
}
