/*
 * On each animation frame, multiplies the fixed offset by the animator's animated fraction and
 * passes the result to ChannelTabLayout.setAnimationPercent. For example, an offset of 200 at
 * fraction 0.25 passes 50.0.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tab;

import android.animation.ValueAnimator;

final class OffsetAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    final int offset;
    final ChannelTabLayout target;

    OffsetAnimatorUpdater(ChannelTabLayout channelTabLayout, int offset) {
        this.target = channelTabLayout;
        this.offset = offset;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        ChannelTabLayout.setAnimationPercent(target, valueAnimator.getAnimatedFraction() * offset);
    }
}
