/*
 * State id 3, entered from the release state once the pull goes near its full extent. It records
 * the progress at entry and counts as finished until progress falls clearly below that value.
 * While progress stays above 0.85 it draws the spinner icon into the buffer and the over-pull tip
 * as an overlay; below that it hands control back to the release state.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.refresh;

import android.graphics.Canvas;
import android.graphics.Color;

import com.MelvaLor.mini.infoflow.main.base.ad.InfoflowStatistics;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

final class ContinuePullState extends BaseState {
    /**
     * Progress at the moment of entry; isFinished compares against it.
     */
    private float baseProgress;

    public ContinuePullState(ProgressView progressView) {
        super(3, progressView);
    }

    @Override
    public final void onEnter(Object extra) {
        // Only an Integer extra equal to 2 sends the statistics event.
        if ((extra instanceof Integer) && ((Integer) extra).intValue() == 2) {
            InfoflowStatistics.getInstance();
            InfoflowStatistics.reportWeatherStateShow(1);
        }
        this.baseProgress = this.progressView.getProgress();
    }

    @Override
    public final void onExit() {
    }

    @Override
    public final void drawToBuffer(Canvas canvas, float progress, int width) {
        int topOffset = getTopOffset(progress);
        int scaledHeight = getScaledHeight(progress);
        // The shared text paint is reset to the theme gray, because ReleaseState scales the alpha
        // of that same paint while it fades.
        if (progress > 0.85f) {
            textPaint().setAlpha(Color.alpha(textColor()));
            textPaint().setColor(ThemeDrawables.colorByName("default_gray50"));
            this.spinner.drawIcon(canvas, width, topOffset, scaledHeight, 0.0f);
            return;
        }
        // At 0.85 or below, the release state (id 2) takes over.
        requestState(2);
    }

    @Override
    public final boolean isFinished(float progress) {
        // Entered at 0.97, a progress of 0.9 still counts as finished (0.07 below), while 0.85
        // does not (0.12 below).
        return progress >= this.baseProgress || Math.abs(this.baseProgress - progress) < 0.1f;
    }

    @Override
    public final void drawOverlay(Canvas canvas, float progress, int width) {
        int scaledHeight = getScaledHeight(progress);
        canvas.save();
        float topOffset = (float) getTopOffset(progress);
        float halfHeight = (float) (scaledHeight / 2);
        // The text baseline goes below the spinner: top offset plus half the visible height plus
        // the spinner radius, then the text size and margin.
        int offsetY = (int) ((this.spinner.getRadius(scaledHeight) + halfHeight) + topOffset);
        canvas.translate(0.0f, (float) offsetY);
        int centerX = width / 2;
        float textMargin = (float) textMargin();
        float textSize = (float) textSize();
        canvas.drawText(overPullText(), (float) centerX, (float) Math.round(textSize + textMargin), textPaint());
        canvas.restore();
    }

    @Override
    public final void onReset() {
    }
}
