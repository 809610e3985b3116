package com.MelvaLor.mini.infoflow.framework.ui.widget.roundedimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.ImageView;

/**
 * An image drawn inside rounded corners; a radius of half the size or more draws a circle.
 */
public class RoundedImageView extends ImageView {
    private final Path clip = new Path();
    private float cornerRadius;

    public RoundedImageView(Context context) {
        super(context);
    }

    public void setCornerRadius(float radius) {
        cornerRadius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is clamped to half the shorter side. Example: a 100×60 view with radius 50
        // uses 30, which gives fully round ends.
        float radius = Math.min(cornerRadius, Math.min(getWidth(), getHeight()) / 2f);
        clip.reset();
        clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        // save/restore keeps the clip from reaching anything drawn after this view's content.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
