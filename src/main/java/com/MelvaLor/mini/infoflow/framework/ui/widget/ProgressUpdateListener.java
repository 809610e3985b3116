/*
 * Forwards each frame's animated value to the owning LongPressListener's setProgress. The animator
 * must produce Float values, or the cast fails.
 */
package com.MelvaLor.mini.infoflow.framework.ui.widget;

import android.animation.ValueAnimator;

final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final LongPressListener owner;

    ProgressUpdateListener(LongPressListener owner) {
        this.owner = owner;
    }

    public final void onAnimationUpdate(ValueAnimator animation) {
        this.owner.setProgress(((Float) animation.getAnimatedValue()).floatValue());
    }
}
