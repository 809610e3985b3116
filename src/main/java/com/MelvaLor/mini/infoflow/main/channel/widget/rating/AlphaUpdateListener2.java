/*
 * Copies each animated float into the owning ScoreRatingView's revealOffset and redraws it;
 * revealPicker uses it to run that offset back to zero.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.rating;

import android.animation.ValueAnimator;

final class AlphaUpdateListener2 implements ValueAnimator.AnimatorUpdateListener {
    final ScoreRatingView owner;

    AlphaUpdateListener2(ScoreRatingView owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        owner.revealOffset = ((Float) valueAnimator.getAnimatedValue());
        owner.invalidate();
    }
}
