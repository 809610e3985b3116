package com.MelvaLor.mini.ui.edittext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * An edit text drawn with a line under its text instead of a background.
 */
public class UnderlineEditText extends BaseEditText {
    private final Paint linePaint = new Paint();

    public UnderlineEditText(Context context) {
        super(context, true);
        // One dp wide: at density 2.0 the line is 2 px.
        linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    public void setBottomLineColor(int color) {
        linePaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The canvas is shifted by the scroll, so adding getScrollY keeps the line at the visible
        // bottom; taking off the stroke width keeps it inside the view (height 100, stroke 3 gives
        // y = 97).
        float y = getHeight() - linePaint.getStrokeWidth() + getScrollY();
        // Runs across the visible width, starting at the horizontal scroll.
        canvas.drawLine(getScrollX(), y, getScrollX() + getWidth(), y, linePaint);
    }
}
