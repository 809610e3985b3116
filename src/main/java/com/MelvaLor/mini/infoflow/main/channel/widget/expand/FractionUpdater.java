/*
 * Writes each frame's fraction into the highlighter's progress and invalidates the given view, so
 * the underline is redrawn at the new length.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.expand;

import android.animation.ValueAnimator;
import android.view.View;

final class FractionUpdater implements ValueAnimator.AnimatorUpdateListener {

    final TextHighlighter owner;

    final boolean expanding;

    final View view;

    FractionUpdater(TextHighlighter textHighlighter, boolean b, View realView) {
        owner = textHighlighter;
        expanding = b;
        view = realView;
    }

    @Override public final void onAnimationUpdate(ValueAnimator animation) {
        float fraction = animation.getAnimatedFraction();
        // With expanding true, progress runs from 1 down to 0.
        if (expanding) {
            fraction = 1 - fraction;
        }
        owner.progress = fraction;
        view.invalidate();
    }
}
