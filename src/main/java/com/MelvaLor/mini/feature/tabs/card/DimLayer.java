/*
 * Animator update listener that, on each frame, sets the view's alpha to the value the owning
 * CardAnimator computes for that same view.
 */
package com.MelvaLor.mini.feature.tabs.card;

import android.animation.ValueAnimator;
import android.view.View;

final class DimLayer implements ValueAnimator.AnimatorUpdateListener {
    final CardAnimator owner;
    final View view;

    DimLayer(CardAnimator cardAnimator, View view) {
        this.owner = cardAnimator;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        this.view.setAlpha(this.owner.getAlpha(this.view));
        this.view.getTranslationX();
    }
}
