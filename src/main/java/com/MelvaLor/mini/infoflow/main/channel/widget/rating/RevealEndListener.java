package com.MelvaLor.mini.infoflow.main.channel.widget.rating;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * When the submit reveal ends, the band behind the picker goes, as in the picker state that
 * setPickerMode(true) shows at once.
 */
final class RevealEndListener extends AnimatorListenerAdapter {
    final ScoreRatingView owner;

    RevealEndListener(ScoreRatingView owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Alpha 0 hides the band but keeps the paint. The redraw shows the change without waiting
        // for another trigger.
        owner.backgroundPaint.setAlpha(0);
        owner.invalidate();
    }
}
