/*
 * Copies each animated value into ReleaseState.fade and invalidates the view, so every animation
 * frame is drawn with the new fade.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.refresh;

import android.animation.ValueAnimator;

final class FadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ReleaseState releaseState;

    FadeUpdateListener(ReleaseState releaseState) {
        this.releaseState = releaseState;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        this.releaseState.fade = ((Float) animation.getAnimatedValue()).floatValue();
        this.releaseState.progressView.invalidate();
    }
}
