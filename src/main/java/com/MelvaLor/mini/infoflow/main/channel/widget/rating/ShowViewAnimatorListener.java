/*
 * Makes the owner's heart image visible when the attached animation starts, so it is shown for the
 * whole animation; nothing is changed when it ends.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.rating;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class ShowViewAnimatorListener extends AnimatorListenerAdapter {
    final ScoreRatingView owner;

    ShowViewAnimatorListener(ScoreRatingView owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        owner.heartImage.setVisibility(View.VISIBLE);
    }
}
