/*
 * Copies each animated value to the header's top float view as its alpha and redraws the view.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tab;

import android.animation.ValueAnimator;

final class FadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final RefreshHeaderView target;


    FadeUpdateListener(RefreshHeaderView headerView) {
        this.target = headerView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.target.topFloatView.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
        this.target.topFloatView.invalidate();
    }
}
