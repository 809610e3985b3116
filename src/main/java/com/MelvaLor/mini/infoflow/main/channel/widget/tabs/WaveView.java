/*
 * Draws a translucent background with a blue dot left of centre and a gray dot right of it. start
 * resolves the colours, cancels any running animator and launches an endlessly repeating
 * one-second animator that goes from 0.66 to 1 and back. Its updates go to a WaveAnimatorUpdater.
 * The dot radii are package fields that start at 0, and stop cancels the animator only while it
 * runs.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tabs;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

/**
 * Animated two-dot indicator view.
 */
public final class WaveView extends View {

    private int dotGap;
    int dotSize;
    private int leftX;
    private int leftY;
    int leftRadius;
    private int grayColor;
    private int blueColor;
    private int bgColor;
    private int rightX;
    private int rightY;
    int rightRadius;
    private ValueAnimator animator;
    private Paint bluePaint;
    private Paint grayPaint;

    public WaveView(Context context) {
        super(context);
        Resources res = getResources();
        this.dotSize = (int) res.getDimension(R.dimen.ad4);
        this.dotGap = (int) res.getDimension(R.dimen.ad5);

        this.bluePaint = new Paint();
        this.bluePaint.setAntiAlias(true);
        this.grayPaint = new Paint();
        this.grayPaint.setAntiAlias(true);
        // Alpha 0xE6 is 230 of 255, about 90% opaque white.
        setBgColor(0xE6FFFFFF);
    }

    public final void setBgColor(int color) {
        this.bgColor = color;
    }

    public final void applyColors() {
        this.blueColor = ThemeDrawables.colorByName("constant_blue");
        this.grayColor = 0xFFABADAF;
        this.bluePaint.setColor(this.blueColor);
        this.grayPaint.setColor(this.grayColor);
    }

    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int viewW = getWidth();
        int viewH = getHeight();
        int centerX = viewW / 2;
        int centerY = viewH / 2;
        // Each dot centre sits dotSize plus half the gap from the middle, and dotGap / 2 uses
        // integer division. With width 200, dotSize 10 and dotGap 8, the centres fall at 86 and
        // 114.
        this.leftX = centerX - this.dotSize - this.dotGap / 2;
        this.leftY = centerY;
        this.rightX = centerX + this.dotSize + this.dotGap / 2;
        this.rightY = centerY;
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(this.bgColor);
        canvas.drawCircle(this.leftX, this.leftY, this.leftRadius, this.bluePaint);
        canvas.drawCircle(this.rightX, this.rightY, this.rightRadius, this.grayPaint);
    }

    public final void start() {
        applyColors();
        stop();
        this.animator = new ValueAnimator();
        this.animator.setFloatValues(0.66f, 1.0f, 0.66f);
        this.animator.setDuration(1000L);
        // -1 is ValueAnimator.INFINITE, so only a cancel through stop ends the animation.
        this.animator.setRepeatCount(-1);
        this.animator.addUpdateListener(new WaveAnimatorUpdater(this));
        this.animator.start();
    }

    public final void stop() {
        if (this.animator != null && this.animator.isRunning()) {
            this.animator.cancel();
        }
    }
}
