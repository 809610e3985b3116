/*
 * Custom view that draws three short coloured line segments, red, blue and green, on one
 * horizontal line. Each segment's left end slides across a fixed-width bar by its own percentage.
 * Sizes are converted from dp using a lazily read display density. Only the green percentage is
 * set here, through setProgress, which clamps it to 0..100. The red and blue percents are
 * package-visible ints read as they are in onDraw.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tabs;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public final class TripleProgressView extends View
{
    Handler handler;
    private Paint greenPaint;
    int redPercent;
    private Paint redPaint;
    int bluePercent;
    private Paint bluePaint;
    private float greenPercent;
    public ValueAnimator animator;
    private int barWidth;
    private int lineLength;
    private int strokeWidth;
    private float density;
    
    public TripleProgressView(final Context context) {
        super(context);
        // -1 marks the density as not yet read; dpToPx fetches it on first use.
        this.density = -1.0f;
        this.handler = new TripleProgressHandler(this, Looper.getMainLooper());
        this.barWidth = this.dpToPx(60.0f);
        this.strokeWidth = this.dpToPx(3.0f);
        // A stroke of at least 1 px keeps the segments visible on very low-density screens, where
        // 3 dp could round to 0.
        this.strokeWidth = Math.max(1, this.strokeWidth);
        (this.greenPaint = new Paint()).setColor(-10665492);
        this.greenPaint.setStyle(Paint.Style.STROKE);
        this.greenPaint.setStrokeWidth((float)this.strokeWidth);
        (this.bluePaint = new Paint()).setColor(-13127169);
        this.bluePaint.setStyle(Paint.Style.STROKE);
        this.bluePaint.setStrokeWidth((float)this.strokeWidth);
        (this.redPaint = new Paint()).setColor(-131248);
        this.redPaint.setStyle(Paint.Style.STROKE);
        this.redPaint.setStrokeWidth((float)this.strokeWidth);
        this.lineLength = this.dpToPx(34.5f);
    }
    
    private int dpToPx(final float n) {
        // Density is read once and cached; later calls reuse it.
        if (this.density == -1.0f) {
            try {
                this.density = this.getContext().getResources().getDisplayMetrics().density;
            }
            catch (Exception ex) {
                com.google.a.a.a.a.a.a_2.a();
            }
        }
        return Math.round(this.density * n);
    }
    
    @Override
    protected final void onMeasure(final int n, final int n2) {
        // Height is twice the stroke width, so the 3 dp stroke fits with room around it; width
        // follows the parent's spec.
        this.setMeasuredDimension(this.getDefaultSize(this.getSuggestedMinimumWidth(), n), this.strokeWidth * 2);
    }
    
    @Override
    protected final void onDraw(final Canvas canvas) {
        final int round = Math.round(this.getWidth() / 2 - this.barWidth / 2 - this.lineLength / 2 + this.barWidth * (this.redPercent / 100.0f));
        // Vertical centre minus half the stroke, plus 1. With height 6 and stroke 3: round(1.5) +
        // 1 = 3.
        final int round2 = Math.round((this.getHeight() - this.redPaint.getStrokeWidth()) / 2.0f) + 1;
        canvas.drawLine((float)round, (float)round2, (float)(this.lineLength + round), (float)round2, this.redPaint);
        final int round3 = Math.round(this.getWidth() / 2 - this.barWidth / 2 - this.lineLength / 2 + this.barWidth * (this.bluePercent / 100.0f));
        final int round4 = Math.round((this.getHeight() - this.bluePaint.getStrokeWidth()) / 2.0f) + 1;
        canvas.drawLine((float)round3, (float)round4, (float)(this.lineLength + round3), (float)round4, this.bluePaint);
        final int round5 = Math.round(this.getWidth() / 2 - this.barWidth / 2 - this.lineLength / 2 + this.barWidth * (this.greenPercent / 100.0f));
        final int round6 = Math.round((this.getHeight() - this.greenPaint.getStrokeWidth()) / 2.0f) + 1;
        canvas.drawLine((float)round5, (float)round6, (float)(this.lineLength + round5), (float)round6, this.greenPaint);
    }
    
    public final void setProgress(final int n) {
        // Values below 0 become 0 and above 100 become 100, so the green segment never leaves the
        // bar's range.
        this.greenPercent = (float)Math.max(0, Math.min(100, n));
        this.invalidate();
    }
}
