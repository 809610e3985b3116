package com.MelvaLor.mini.infoflow.main.channel.widget.rating;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;

import com.MelvaLor.mini.ui.theme.ThemeDrawables;

/**
 * Draws the score picker's surroundings over and under the target view (the picker's row): the
 * band behind it, the track with its progress up to the middle, the marker below the middle, and
 * after a submit the circle around the chosen score with its ring.
 */
abstract class BaseChannelView extends LinearLayout {
    static final int LEFT_MARGIN = ThemeDrawables.dpToPxI(16.0f);
    static final int PICKER_HEIGHT = ThemeDrawables.dpToPxI(64.0f);
    static final int EDGE_MASK_HEIGHT = ThemeDrawables.dpToPxI(48.0f);
    final Paint backgroundPaint = new Paint();
    final Paint trackPaint = new Paint();
    final Paint progressPaint = new Paint();
    final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The area of the picker (in its own coordinates) that the submit reveal covers. */
    final Rect pickerRect = new Rect();
    final float circleDiameter = ThemeDrawables.dpToPx(44.0f);
    final float revealDistance = ThemeDrawables.dpToPx(24.0f);
    float circleRadius;
    float revealOffset;
    float indicatorOffset;

    BaseChannelView(Context context) {
        super(context);
        setWillNotDraw(false);
        maskPaint.setStyle(Paint.Style.STROKE);
        maskPaint.setStrokeWidth(ThemeDrawables.dpToPx(2.0f));
    }

    protected abstract View getTargetView();

    @Override
    protected void dispatchDraw(Canvas canvas) {
        View target = getTargetView();
        int top = target.getTop();
        int bottom = target.getBottom();
        canvas.drawRect(0, top + pickerRect.top, getWidth(), top + Math.max(pickerRect.bottom, bottom - top), backgroundPaint);
        super.dispatchDraw(canvas);
        float line = ThemeDrawables.dpToPx(2.0f);
        float center = getWidth() / 2.0f;
        float trackY = bottom - line * 3;
        canvas.drawRect(LEFT_MARGIN, trackY, getWidth() - LEFT_MARGIN, trackY + line, trackPaint);
        canvas.drawRect(LEFT_MARGIN, trackY, center, trackY + line, progressPaint);
        canvas.drawCircle(center, trackY + line * 3 + indicatorOffset - revealOffset, line * 2, indicatorPaint);
        if (circleRadius > 0) {
            float circleY = (top + bottom) / 2.0f;
            canvas.drawCircle(center, circleY, circleRadius, circlePaint);
            canvas.drawCircle(center, circleY, circleRadius, maskPaint);
        }
    }
}
