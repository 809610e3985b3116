/*
 * Sets the target view to GONE when an animator ends, but only if the view's alpha is exactly 0 at
 * that moment, so a fade that stops short leaves the view visible. The start, repeat and cancel
 * callbacks do nothing.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tabs;

import android.animation.Animator;
import android.view.View;

/**
 * Hides a view when its alpha animation completes (reaches 0).
 */
final class AlphaHideListener implements Animator.AnimatorListener {
    final InterestPanelView owner;
    final View target;

    AlphaHideListener(InterestPanelView panelView, View v) {
        this.owner = panelView;
        this.target = v;
    }

    @Override
    public final void onAnimationStart(Animator animator) {}

    @Override
    public final void onAnimationRepeat(Animator animator) {}

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (target.getAlpha() == 0.0f) {
            target.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onAnimationCancel(Animator animator) {}
}
