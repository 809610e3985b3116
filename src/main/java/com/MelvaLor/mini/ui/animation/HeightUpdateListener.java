/*
 * Applies each animated value as the view's layout height on every animation frame.
 */
package com.MelvaLor.mini.ui.animation;

import android.animation.ValueAnimator;
import android.view.View;

public final class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final AnimationConstants constants;
    final View view;

    public HeightUpdateListener(AnimationConstants constants, View view) {
        this.constants = constants;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Views without layout params are skipped. The value must be an Integer, as produced by
        // ValueAnimator.ofInt, or the cast throws.
        if (view.getLayoutParams() != null) {
            int height = (Integer) animation.getAnimatedValue();
            view.getLayoutParams().height = height;
            // Passing the mutated params back through setLayoutParams requests a new layout;
            // changing the height field alone does not.
            view.setLayoutParams(view.getLayoutParams());
        }
    }
}
