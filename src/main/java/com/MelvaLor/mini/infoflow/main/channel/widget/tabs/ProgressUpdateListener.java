/*
 * Copies each frame's Float value into the ChannelBar's animProgress. It needs a float animator,
 * and it only stores the value without asking for a redraw.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tabs;

import android.animation.ValueAnimator;

/**
 * 进度更新监听器
 */
public final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ChannelBar owner;

    public ProgressUpdateListener(ChannelBar owner) {
        this.owner = owner;
    }

    public final void onAnimationUpdate(ValueAnimator animation) {
        Float f = (Float) animation.getAnimatedValue();
        this.owner.animProgress = f;
    }
}
