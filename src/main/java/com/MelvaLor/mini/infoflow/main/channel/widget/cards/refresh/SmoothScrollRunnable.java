/*
 * Animates the layout's scroll from a start to a target over a fixed duration, reposting itself on
 * the view's queue each frame. Each frame maps elapsed time through the layout's interpolator,
 * scrolls without the pull limit and updates header progress. When it stops reposting, it calls
 * the optional listener.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.cards.refresh;

import android.view.animation.Interpolator;

final class SmoothScrollRunnable implements Runnable {
    final PullToRefreshLayout layout;
    private int currentY;
    private long startTime;
    boolean running;
    private final int startY;
    private final int endY;
    private final Interpolator interpolator;
    private final long duration;
    private ScrollFinishListener listener;

    public SmoothScrollRunnable(PullToRefreshLayout pullToRefreshLayout, int startY, int targetY, long scrollDuration, ScrollFinishListener finishListener) {
        layout = pullToRefreshLayout;
        currentY = -1;
        startTime = -1;
        running = true;
        this.startY = startY;
        endY = targetY;
        interpolator = pullToRefreshLayout.interpolator;
        duration = scrollDuration;
        listener = finishListener;
    }

    @Override
    public final void run() {
        // The first run only records the start time, so movement begins on the next frame.
        if (startTime == -1) {
            startTime = System.currentTimeMillis();
        } else {
            // Elapsed time in thousandths of the duration, clamped to 0..1000; e.g. 125 ms of 250
            // gives 500, which the accelerate-decelerate curve maps to 0.5, so a scroll from -300
            // to 0 lands at -150.
            long stepTime = (System.currentTimeMillis() - startTime) * 1000 / duration;
            long step = Math.max(Math.min(stepTime, 1000), 0);
            int yDelta = Math.round(interpolator.getInterpolation((float) step / 1000.0f) * (float) (startY - endY));
            currentY = startY - yDelta;
            layout.scrollToClamped(currentY, false);
            layout.updateHeaderProgress();
        }
        if (running && endY != currentY) {
            layout.post(this);
        } else if (listener != null) {
            listener.onScrollFinished();
        }
    }
}
