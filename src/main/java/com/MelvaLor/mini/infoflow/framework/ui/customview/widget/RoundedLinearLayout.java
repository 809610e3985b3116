/*
 * Draws a LinearLayout's children with rounded corners, using a CornerHelper in the same way as
 * RoundedFrameLayout. dispatchDraw skips the offscreen layer when the helper is pass-through;
 * otherwise it opens the layer, draws the children, then erases the corners and restores the
 * layer.
 */
package com.MelvaLor.mini.infoflow.framework.ui.customview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class RoundedLinearLayout extends LinearLayout{

    /**
     * Owns the corner radii and the enabled flag read in dispatchDraw.
     */
    private CornerHelper corners = new CornerHelper(this);

    public RoundedLinearLayout(Context context) {
        this(context, null);
    }


    public RoundedLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setRadius(int radius) {
        setRadii(radius, radius, radius, radius);
    }

    public void setRadius(float radius) {
        // Rounds half up to whole pixels, so 2.5 becomes 3.
        setRadius((int)(radius + 0.5));
    }

    public final void setRadii(int topLeft, int topRight, int bottomLeft, int bottomRight) {
        // All four corners can differ; the helper invalidates this view.
        corners.setRadii(topLeft, topRight, bottomLeft, bottomRight);
    }

    public int[] getRadius() {
        return corners.getRadii();
    }

    public void setRadiusEnable(boolean enabled) {
        // Only sets the flag, so the change shows on the next redraw.
        this.corners.enabled = enabled;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if(corners.isPassThrough()) {
            super.dispatchDraw(canvas);
        } else {
            // The layer must be open before the children draw, and drawCorners restores it at the
            // end.
            corners.beginLayer(canvas);
            super.dispatchDraw(canvas);
            corners.drawCorners(canvas);
        }
    }

}
