/*
 * Animator listener for a video end panel. When the show animation starts, it makes the top bar,
 * close button and panel visible, makes the panel handle close-button clicks and reports a
 * statistics event with "1". The end callback adds nothing to the default.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.immerse;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.MelvaLor.mini.infoflow.main.base.ad.InfoflowStatistics;

/**
 * 显示按钮时的动画监听
 */
final class ShowButtonsListener extends AnimatorListenerAdapter {
    final VideoEndCardView panel;

    ShowButtonsListener(VideoEndCardView panel) {
        this.panel = panel;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        // The views are made visible at the start rather than the end, so they are on screen while
        // the animation runs.
        VideoEndCardView.setVisibilityAll(View.VISIBLE, new View[]{panel.topBar, panel.closeButton, panel});
        panel.closeButton.setOnClickListener(panel);
        InfoflowStatistics.getInstance();
        InfoflowStatistics.reportLeadToVideoTabSwitch("1");
    }
}
