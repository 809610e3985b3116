package com.MelvaLor.mini.infoflow.main.channel.widget.rating;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * The fade-out half of a cross-fade: the faded view leaves the layout when it ends.
 */
final class ScaleAnimator extends AnimatorListenerAdapter {
    final ScoreRatingView owner;
    final View view;

    ScaleAnimator(ScoreRatingView owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // GONE, not INVISIBLE: the faded view stops taking space. It must be made visible again
        // before it can fade back in.
        view.setVisibility(View.GONE);
    }
}
