/*
 * Applies a float animator's current value as the whole panel's alpha on every frame; fadeOut uses
 * it to fade the panel from 1 to 0.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tabs;

import android.animation.ValueAnimator;

/**
 * 透明度动画更新监听器
 */
final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final InterestPanelView panel;

    AlphaUpdateListener(InterestPanelView panel) {
        this.panel = panel;
    }

    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.panel.setAlpha((Float) valueAnimator.getAnimatedValue());
    }
}
