package com.MelvaLor.mini.infoflow.framework.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.RelativeLayout;

import com.MelvaLor.mini.ui.theme.ThemeDrawables;

/**
 * A round frame for an icon laid out inside it: a translucent dark disc, ringed by a white border
 * once a border width is set. updateIcon() takes the theme's colours again.
 */
public class BorderLayout extends RelativeLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float borderWidth;
    private int fillColor;
    private int borderColor;

    public BorderLayout(Context context) {
        super(context);
        // ViewGroups skip onDraw by default; without this the disc never appears.
        setWillNotDraw(false);
        // Not updateIcon(): a subclass's override would run before its own fields exist.
        fillColor = ThemeDrawables.colorByName("constant_black50");
        borderColor = ThemeDrawables.colorByName("constant_white");
    }

    public void setBorderWidth(float width) {
        this.borderWidth = width;
        invalidate();
    }

    public void updateIcon() {
        fillColor = ThemeDrawables.colorByName("constant_black50");
        borderColor = ThemeDrawables.colorByName("constant_white");
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the stroke is taken off so the border's outer edge stays inside the view: 100 px
        // wide with a 4 px border gives radius 48.
        float radius = Math.min(getWidth(), getHeight()) / 2.0f - borderWidth / 2.0f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fillColor);
        canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, radius, paint);
        if (borderWidth > 0.0f) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderWidth);
            paint.setColor(borderColor);
            canvas.drawCircle(getWidth() / 2.0f, getHeight() / 2.0f, radius, paint);
        }
        // Children are drawn after this, by dispatchDraw, so the disc sits behind the icon.
        super.onDraw(canvas);
    }
}
