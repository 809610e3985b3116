/*
 * Draws a FrameLayout's children with rounded corners through a CornerHelper. The radii are stored
 * in the helper, and dispatchDraw either draws normally when the helper is pass-through, or draws
 * the children into the helper's layer and lets drawCorners erase the corners and restore it. A
 * float radius is rounded to an int before it is stored.
 */
package com.MelvaLor.mini.infoflow.framework.ui.customview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 *
 * 圆角layout容器
 *
 */
public class RoundedFrameLayout extends FrameLayout {

    /**
     * The helper is bound to this view, so it reads this view's size and invalidates it.
     */
    private CornerHelper corners = new CornerHelper(this);

    public RoundedFrameLayout(Context context) {
        this(context, null);
    }

    public RoundedFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setRadius(int radius) {
        setRadii(radius, radius, radius, radius);
    }

    public void setRadius(float radius) {
        // Rounds half up; for example, 4.5 becomes 5 and 4.4 becomes 4.
        setRadius((int) (radius + 0.5));
    }

    /**
     * 设置圆角
     * @param topLeft 左上角
     * @param topRight 右上角
     * @param bottomLeft 左下角
     * @param bottomRight 右下角
     */
    public final void setRadii(int topLeft, int topRight, int bottomLeft, int bottomRight) {
        corners.setRadii(topLeft, topRight, bottomLeft, bottomRight);
    }

    public int[] getRadius() {
        return corners.getRadii();
    }

    /**
     * Does not invalidate; the change shows on the next draw.
     */
    public void setRadiusEnable(boolean enabled) {
        this.corners.enabled = enabled;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Draws normally with no offscreen layer when no rounding applies.
        if (corners.isPassThrough()) {
            super.dispatchDraw(canvas);
        } else {
            // The order matters: the layer opens before the children draw, and drawCorners must
            // come last because it restores the layer.
            corners.beginLayer(canvas);
            super.dispatchDraw(canvas);
            corners.drawCorners(canvas);
        }
    }

}
