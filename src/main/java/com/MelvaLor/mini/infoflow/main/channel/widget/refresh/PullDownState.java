/*
 * State id 1, entered through prepareRefresh; it only draws the spinner at the pull's offset and
 * height, draws no overlay and never switches state itself.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.refresh;

import android.graphics.Canvas;

final class PullDownState extends BaseState {
    public PullDownState(ProgressView progressView) {
        super(1, progressView);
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
    }
}
