/*
 * Copies each animation frame's value into the panel's content view alpha, so the animator drives
 * a fade.
 */
package com.MelvaLor.mini.feature.download.prompt;

import android.animation.ValueAnimator;

final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final DownloadPanel panel;

    AlphaUpdateListener(DownloadPanel panel2) {
        this.panel = panel2;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values, because any other type makes this cast throw
        // ClassCastException.
        this.panel.contentView.setAlpha(((Float) animation.getAnimatedValue()).floatValue());
    }
}
