package com.MelvaLor.mini.infoflow.main.channel.widget.rating;

import android.animation.ValueAnimator;

/**
 * Moves the marker down below the track while the submitted score is revealed.
 */
final class LongPressListener implements ValueAnimator.AnimatorUpdateListener {
    final ScoreRatingView owner;

    LongPressListener(ScoreRatingView owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values, or this cast fails. The redraw picks up the new
        // offset.
        owner.indicatorOffset = (Float) animation.getAnimatedValue();
        owner.invalidate();
    }
}
