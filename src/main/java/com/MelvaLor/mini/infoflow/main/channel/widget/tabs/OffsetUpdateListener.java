/*
 * Scrolls the ChannelBar's content horizontally: each frame's Integer value becomes the content X
 * offset, followed by a redraw. It needs an int animator.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tabs;

import android.animation.ValueAnimator;

/**
 * 偏移更新监听器
 */
public final class OffsetUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ChannelBar owner;

    public OffsetUpdateListener(ChannelBar owner) {
        this.owner = owner;
    }

    public final void onAnimationUpdate(ValueAnimator animation) {
        Integer i = (Integer) animation.getAnimatedValue();
        this.owner.setContentOffsetX(i.intValue());
        this.owner.invalidate();
    }
}
