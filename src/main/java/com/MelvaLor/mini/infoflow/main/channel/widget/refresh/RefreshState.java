/*
 * State id 6, entered through setRefreshing. It draws the spinner in the same way as the pull-down
 * state. On reset it posts DelayedRefreshTask, which returns the view to idle 200 ms later.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.refresh;

import android.graphics.Canvas;

final class RefreshState extends BaseState {
    public RefreshState(ProgressView progressView) {
        super(6, progressView);
    }

    @Override
    public final void onEnter(Object extra) {
    }

    @Override
    public final void onExit() {
    }

    @Override
    public final void drawToBuffer(Canvas canvas, float progress, int width) {
        this.spinner.drawSpinner(canvas, width, getTopOffset(progress), getScaledHeight(progress));
    }

    @Override
    public final void drawOverlay(Canvas canvas, float progress, int width) {
    }

    @Override
    public final void onReset() {
        this.progressView.postDelayed(new DelayedRefreshTask(this), 200);
    }
}
