/*
 * Mutable animation state for one card, shared between ChannelBar and its listeners and tasks. It
 * holds start and end points, pending work and the current animator.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tabs;

import android.animation.Animator;

/**
 * 卡片状态
 */
final class CardState {
    CircleStyle backView;
    Animator currentAnimator;
    int endX;
    int endY;
    CircleStyle frontView;
    String title;
    String subtitle;
    int startX;
    int startY;
    Animator pendingAnimator;
    Runnable pendingTask;
    final ChannelBar owner;
    float alpha;
    boolean selected;

    CardState(ChannelBar bar) {
        this.owner = bar;
        // Cards start fully opaque.
        this.alpha = 1.0f;
    }
}
