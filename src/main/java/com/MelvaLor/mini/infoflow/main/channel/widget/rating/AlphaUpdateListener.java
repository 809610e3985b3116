/*
 * Feeds each frame of an integer ValueAnimator into the alpha of the owning view's mask paint. It
 * does not request a redraw itself.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.rating;

import android.animation.ValueAnimator;

final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final ScoreRatingView owner;

    AlphaUpdateListener(ScoreRatingView owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        int alpha = (Integer) animation.getAnimatedValue();
        owner.maskPaint.setAlpha(alpha);
    }
}
