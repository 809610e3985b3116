/*
 * Fades the header's top float view from opaque to transparent over 400 ms. The header's shared
 * animator and its two listeners are created on the first run only and reused afterwards, so the
 * listeners are attached once.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tab;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

final class FadeStartTask implements Runnable {
    final RefreshHeaderView target;

    FadeStartTask(RefreshHeaderView headerView) {
        this.target = headerView;
    }

    @Override
    public final void run() {
        final RefreshHeaderView refreshHeaderView = this.target;
        if (refreshHeaderView.animator == null) {
            refreshHeaderView.animator = new ValueAnimator();
            refreshHeaderView.animator.setInterpolator(new LinearInterpolator());
            refreshHeaderView.animator.addUpdateListener(new FadeUpdateListener(refreshHeaderView));
            refreshHeaderView.animator.addListener(new AnimatorEndHider(refreshHeaderView));
        }
        // Values are reset on every run, so a rerun restarts the fade from 1.
        refreshHeaderView.animator.setFloatValues(new float[]{1.0f, 0.0f});
        refreshHeaderView.animator.setDuration(400);
        refreshHeaderView.animator.start();
    }
}
