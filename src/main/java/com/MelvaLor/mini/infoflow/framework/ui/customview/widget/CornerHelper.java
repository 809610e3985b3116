/*
 * Rounds the corners of a host ViewGroup by erasing corner wedges from an offscreen layer. The
 * host checks isPassThrough; if rounding applies, it calls beginLayer, draws its children, then
 * calls drawCorners, which erases each corner whose radius is positive and restores the layer to
 * composite it. drawCorners must follow beginLayer, because its restore pops the layer that
 * beginLayer saved. Radii are stored per corner and read by each draw.
 */
package com.MelvaLor.mini.infoflow.framework.ui.customview.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.ViewGroup;

public final class CornerHelper {

    private int radiusTopLeft;
    private int radiusTopRight;
    private int radiusBottomLeft;
    private int radiusBottomRight;

    /**
     * Package-visible so the layouts can write it; false makes isPassThrough true without clearing
     * the radii.
     */
    boolean enabled = true;
    private ViewGroup target;
    private Paint cornerPaint;
    private Paint layerPaint;

    public CornerHelper(ViewGroup target) {
        this.target = target;
        cornerPaint = new Paint();
        // DST_OUT removes the destination wherever the path is drawn, so only the alpha of this
        // opaque paint matters and the corner becomes fully transparent.
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setAntiAlias(true);
        cornerPaint.setStyle(Paint.Style.FILL);
        cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        layerPaint = new Paint();
        // With no transfer mode, the layer is composited normally onto the canvas below when it is
        // restored.
        layerPaint.setXfermode(null);
    }

    /**
     * 配置4个方向上的圆角
     *
     * @param topLeft 左上角
     * @param topRight 右上角
     * @param bottomLeft 左下角
     * @param bottomRight 右下角
     */
    public final void setRadii(int topLeft, int topRight, int bottomLeft, int bottomRight) {
        this.radiusTopLeft = topLeft;
        this.radiusTopRight = topRight;
        this.radiusBottomLeft = bottomLeft;
        this.radiusBottomRight = bottomRight;
        // Redraws the host so the new radii take effect.
        target.invalidate();
    }

    /**
     * 获取圆角半径
     */
    public final int[] getRadii() {
        // Returns a new array each time, in the order top-left, top-right, bottom-left,
        // bottom-right.
        return new int[] {
                radiusTopLeft, radiusTopRight, radiusBottomLeft, radiusBottomRight
        };
    }

    public final boolean isPassThrough() {
        // Skips the layer when rounding is disabled or every radius is zero; a negative radius
        // still counts as non-zero here, but drawCorners erases nothing for it.
        return !enabled || (radiusTopLeft == 0 && radiusTopRight == 0 && radiusBottomLeft == 0 &&
                radiusBottomRight == 0);
    }

    public final void beginLayer(Canvas canvas) {
        // Children are drawn into an offscreen layer the size of the canvas, so DST_OUT erases
        // only the host's own pixels and not what lies beneath.
        canvas.saveLayer(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), layerPaint,
                Canvas.ALL_SAVE_FLAG);
    }

    /**
     * 勾画圆角,交由viewGroup自行绘制
     * @param canvas
     * @return 是否成功绘制圆角
     */
    public final boolean drawCorners(Canvas canvas) {
        int measuredWidth, measuredHeight;

        // Traces the wedge from (0, r) to the corner, then to (r, 0), and back along the quarter
        // arc from 270° to 180° of a 2r square; for example, r = 20 uses the square (0, 0, 40,
        // 40).
        if(radiusTopLeft > 0) {
            Path left = new Path();
            left.moveTo(0, radiusTopLeft);// 此点为多边形的起点
            left.lineTo(0, 0);
            left.lineTo(radiusTopLeft, 0);
            RectF rect = new RectF(0, 0, radiusTopLeft * 2, radiusTopLeft * 2);
            left.arcTo(rect, -90, -90);
            left.close();
            canvas.drawPath(left, cornerPaint);
        }

        if(radiusTopRight > 0) {
            // The right edge comes from the host's width, not the canvas's, so the layer is
            // expected to match the host's size.
            measuredWidth = target.getWidth();
            Path topRight = new Path();
            topRight.moveTo(measuredWidth - radiusTopRight, 0);
            topRight.lineTo(measuredWidth, 0);
            topRight.lineTo(measuredWidth, radiusTopRight);
            RectF rect = new RectF(measuredWidth - radiusTopRight * 2, 0, measuredWidth, radiusTopRight * 2);
            topRight.arcTo(rect, 0, -90);
            topRight.close();
            canvas.drawPath(topRight, cornerPaint);
        }

        if(radiusBottomLeft > 0) {
            measuredHeight = target.getHeight();
            Path bottomLeft = new Path();
            bottomLeft.moveTo(0, measuredHeight - radiusBottomLeft);
            bottomLeft.lineTo(0, measuredHeight);
            bottomLeft.lineTo(radiusBottomLeft, measuredHeight);
            RectF rect = new RectF(0, measuredHeight - radiusBottomLeft * 2,
                    radiusBottomLeft * 2, measuredHeight);
            // The arc runs from 90° to 180°, from the bottom point back to the left point, closing
            // the bottom-left wedge.
            bottomLeft.arcTo(rect, 90, 90);
            bottomLeft.close();
            canvas.drawPath(bottomLeft, cornerPaint);
        }

        if(radiusBottomRight > 0) {
            measuredHeight = target.getHeight();
            measuredWidth = target.getWidth();
            Path bottomRight = new Path();
            bottomRight.moveTo(measuredWidth - radiusBottomRight, measuredHeight);
            bottomRight.lineTo(measuredWidth, measuredHeight);
            bottomRight.lineTo(measuredWidth, measuredHeight - radiusBottomRight);
            RectF rect = new RectF(measuredWidth - radiusBottomRight * 2,
                    measuredHeight - radiusBottomRight * 2, measuredWidth, measuredHeight);
            // The arc runs from 0° to 90°, from the right point to the bottom point.
            bottomRight.arcTo(rect, 0, 90);
            bottomRight.close();
            canvas.drawPath(bottomRight, cornerPaint);
        }

        // Pops the layer saved by beginLayer; the result is always true.
        canvas.restore();
        return true;
    }
}
