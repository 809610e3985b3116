/*
 * Prepares a view for a fade-in when the animation starts: it is made fully transparent, then
 * visible.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.rating;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class FadeInAnimatorListener extends AnimatorListenerAdapter {
    final View view;
    final ScoreRatingView owner;

    FadeInAnimatorListener(ScoreRatingView owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        // Alpha is zeroed before the view is made visible so that no frame shows it at full
        // opacity.
        view.setAlpha(0);
        view.setVisibility(View.VISIBLE);
    }
}
