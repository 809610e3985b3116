/*
 * Writes each animated float into the owner's circleRadius and invalidates the owner, so the
 * circle is redrawn at that radius.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.rating;

import android.animation.ValueAnimator;

final class OffsetUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final ScoreRatingView owner;

    OffsetUpdateListener(ScoreRatingView owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        owner.circleRadius = (Float) animation.getAnimatedValue();
        owner.invalidate();
    }
}
