/*
 * Applies each animated integer alpha to both the track paint and the progress paint, so the two
 * fade in step.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.rating;

import android.animation.ValueAnimator;

final class DualAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final ScoreRatingView owner;

    DualAlphaUpdateListener(ScoreRatingView owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values, as from ofInt, or this cast throws.
        int alpha = (Integer) animation.getAnimatedValue();
        owner.trackPaint.setAlpha(alpha);
        owner.progressPaint.setAlpha(alpha);
    }
}
