/*
 * Applies each animated value as the alpha of the page's tips container.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tab;

import android.animation.ValueAnimator;

final class TabAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ChannelPageView tabView;

    TabAlphaUpdateListener(ChannelPageView channelPageView) {
        this.tabView = channelPageView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.tabView.tipsContainer.setAlpha(((Float) valueAnimator.getAnimatedValue()).floatValue());
    }
}
