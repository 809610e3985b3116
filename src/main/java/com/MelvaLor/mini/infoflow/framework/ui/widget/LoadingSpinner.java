package com.MelvaLor.mini.infoflow.framework.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * A turning ring drawn with paint (its shader gives the ring's colours); it turns by the rotate
 * rate in degrees each frame while shown.
 */
public class LoadingSpinner extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float angle;
    private int rotateRate = 6;
    private final RectF bounds = new RectF();

    public LoadingSpinner(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setStokeWidth(float width) {
        // Width is given in dp: at density 3, 2 dp becomes 6 px.
        paint.setStrokeWidth(width * getResources().getDisplayMetrics().density);
    }

    public void setRotateRate(int degreesPerFrame) {
        rotateRate = degreesPerFrame;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth();
        // Inset by the full stroke width, so the round caps never touch the view's edge.
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.save();
        canvas.rotate(angle, getWidth() / 2f, getHeight() / 2f);
        canvas.drawArc(bounds, 0, 300, false, paint);
        canvas.restore();
        if (getVisibility() == VISIBLE) {
            // Turns only while visible, so a hidden spinner stops asking for frames; rate 6 makes
            // a full turn in 60 frames.
            angle = (angle + rotateRate) % 360;
            postInvalidateOnAnimation();
        }
    }
}
