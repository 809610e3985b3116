/*
 * Draws a RelativeLayout's children with rounded corners through a CornerHelper, following the
 * same dispatchDraw sequence as the other rounded layouts. Only uniform radii can be set here, and
 * there is no single-argument constructor, so code that creates it must pass an AttributeSet,
 * which may be null.
 */
package com.MelvaLor.mini.infoflow.framework.ui.customview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class RoundedRelativeLayout extends RelativeLayout {

    private CornerHelper corners = new CornerHelper(this);

    public RoundedRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setRadius(int radius) {
        // Sets all four corners to the same value; the helper invalidates this view.
        corners.setRadii(radius, radius, radius, radius);
    }

    public void setRadius(float radius) {
        // Rounds half up, so 7.5 becomes 8.
        setRadius((int)(radius + 0.5));
    }

    public int[] getRadius() {
        return corners.getRadii();
    }

    public void setRadiusEnable(boolean enabled) {
        // Applied at the next draw with no invalidate.
        this.corners.enabled = enabled;
    }
    @Override
    protected void dispatchDraw(Canvas canvas) {
        if(corners.isPassThrough()) {
            super.dispatchDraw(canvas);
        } else {
            // Same order as the other layouts: open the layer, draw the children, then erase the
            // corners and restore.
            corners.beginLayer(canvas);
            super.dispatchDraw(canvas);
            corners.drawCorners(canvas);
        }
    }
}
