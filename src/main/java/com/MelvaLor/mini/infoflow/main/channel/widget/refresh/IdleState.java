/*
 * State id 0, the initial state of the view. Once progress passes 0.01 it draws the spinner, and
 * when progress exceeds 0.6 it requests the release state with extra 0. It draws no overlay.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.refresh;

import android.graphics.Canvas;

final class IdleState extends BaseState {
    public IdleState(ProgressView progressView) {
        super(0, progressView);
    }

    @Override
    public final void onEnter(Object extra) {
    }

    @Override
    public final void onExit() {
    }

    @Override
    public final void drawToBuffer(Canvas canvas, float progress, int width) {
        if (isVisible(progress)) {
            this.spinner.drawSpinner(canvas, width, getTopOffset(progress), getScaledHeight(this.progressView.getProgress()));
            if (progress > 0.6f) {
                // Extra 0 is the value that makes ReleaseState send its statistics event on entry.
                requestState(2, 0);
            }
        }
    }

    private static boolean isVisible(float progress) {
        return progress > 0.01f;
    }

    @Override
    public final void drawOverlay(Canvas canvas, float progress, int width) {
        if (!isVisible(progress)) {
        }
    }

    @Override
    public final void onReset() {
    }
}
