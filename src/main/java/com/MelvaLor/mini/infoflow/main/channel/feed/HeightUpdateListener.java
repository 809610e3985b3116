/*
 * Drives a height animation. Each frame writes the animated value into the shared LayoutParams and
 * assigns them back to the view.
 */
package com.MelvaLor.mini.infoflow.main.channel.feed;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/** Animation frame listener that updates the view's height via its LayoutParams. */
final class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ViewGroup.LayoutParams params;
    final View view;

    HeightUpdateListener(ViewGroup.LayoutParams params, View view) {
        this.params = params;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator anim) {
        // The animated value must be an Integer, as produced by ValueAnimator.ofInt.
        params.height = (Integer) anim.getAnimatedValue();
        // Assigning the params again makes the view request a layout; changing the field alone
        // does not.
        view.setLayoutParams(params);
    }
}
