/*
 * Stores each animated float as the owner's revealOffset and invalidates the owner, so its next
 * draw uses the new offset.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.rating;

import android.animation.ValueAnimator;

final class FloatValueUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final ScoreRatingView owner;

    FloatValueUpdateListener(ScoreRatingView owner) {
        this.owner = owner;
    }


    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        owner.revealOffset = (Float) animation.getAnimatedValue();
        owner.invalidate();
    }
}
