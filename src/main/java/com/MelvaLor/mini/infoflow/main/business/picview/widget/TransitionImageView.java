package com.MelvaLor.mini.infoflow.main.business.picview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.MelvaLor.mini.ui.theme.ThemeDrawables;

/**
 * The ring that fills while a long-pressed picture is being kept (the save transition): factor
 * runs from 0 to 1 (FactorUpdateListener) and the ring is drawn that far round.
 */
public final class TransitionImageView extends View {
    final TransitionHolder holder;
    private float factor;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public TransitionImageView(TransitionHolder holder, Context context) {
        super(context);
        this.holder = holder;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(ThemeDrawables.colorByName("constant_white"));
    }

    public float getFactor() {
        return factor;
    }

    public void setFactor(float factor) {
        // Clamped to 0..1: 1.3 draws the full ring and -0.2 draws nothing.
        this.factor = Math.max(0f, Math.min(1f, factor));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is a twelfth of the width, at least 2: a 96-wide view gives 8, and a 12-wide
        // view gives 2.
        float stroke = Math.max(2f, getWidth() / 12f);
        paint.setStrokeWidth(stroke);
        // The stroke is centred on the arc, so insetting by the whole stroke keeps it inside the
        // view.
        bounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        // The arc starts at the top (-90 degrees) and grows clockwise: a factor of 0.25 sweeps 90
        // degrees.
        canvas.drawArc(bounds, -90f, 360f * factor, false, paint);
    }
}
