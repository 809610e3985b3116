/*
 * Horizontal bar that paints a base color over its whole area, the positive share from the left
 * edge and the negative share from the right edge. The two ratios are set directly by setRatio or
 * reset. They can also be animated by two animators that other classes create and start, with this
 * view as their update listener.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.vote;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public final class RatioBarView extends View implements ValueAnimator.AnimatorUpdateListener {
    ValueAnimator negativeAnimator;
    ValueAnimator positiveAnimator;
    private final Paint paint;
    private int initColor = -7829368;
    private int positiveColor = -65536;
    private int negativeColor = -16776961;
    float positiveRatio = 0.0f;
    float negativeRatio = 0.0f;

    @Override // android.view.View
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.paint.setColor(this.initColor);
        canvas.drawRect(0.0f, 0.0f, getWidth(), getHeight(), this.paint);
        this.paint.setColor(this.positiveColor);
        canvas.drawRect(0.0f, 0.0f, this.positiveRatio * getWidth(), getHeight(), this.paint);
        this.paint.setColor(this.negativeColor);
        // The negative share is drawn from the right: with a ratio of 0.3 on a 200px bar it covers
        // x from 140 to 200.
        canvas.drawRect((1.0f - this.negativeRatio) * getWidth(), 0.0f, getWidth(), getHeight(), this.paint);
    }

    public final void setInitColor(int i) {
        this.initColor = i;
        invalidate();
    }

    public final void setPositiveColor(int i) {
        this.positiveColor = i;
        invalidate();
    }

    public final void setNegativeColor(int i) {
        this.negativeColor = i;
        invalidate();
    }

    public RatioBarView(Context context) {
        super(context);
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
    }

    /**
     * With both ratios at zero, only the base color is painted.
     */
    public final void reset() {
        this.positiveRatio = 0.0f;
        this.negativeRatio = 0.0f;
        invalidate();
    }

    public final void setRatio(float f) {
        // Out-of-range ratios are ignored and the bar stays unchanged. An accepted ratio sets the
        // negative share to its complement, so 0.7 gives 0.3.
        if (f < 0.0f || f > 1.0f) {
            return;
        }
        this.positiveRatio = f;
        this.negativeRatio = 1.0f - this.positiveRatio;
        invalidate();
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Routes each animator's value to its own ratio by identity; updates from any other
        // animator are ignored.
        if (valueAnimator == this.positiveAnimator) {
            this.positiveRatio = ((Float) valueAnimator.getAnimatedValue()).floatValue();
            invalidate();
        } else if (valueAnimator == this.negativeAnimator) {
            this.negativeRatio = ((Float) valueAnimator.getAnimatedValue()).floatValue();
            invalidate();
        }
    }
}
