package com.MelvaLor.mini.infoflow.main.channel.widget.cards;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.View;

import com.MelvaLor.mini.ui.theme.ThemeDrawables;

/**
 * A soft edge over a sideways-scrolling row: the theme colour at the outer side fading to clear
 * toward the inside.
 */
public final class EdgeMaskView extends View {
    private final EdgeDirection direction;
    private final Paint paint = new Paint();
    private int maskWidth;
    private int maskHeight;
    private int color;

    public EdgeMaskView(Context context, EdgeDirection direction) {
        super(context);
        this.direction = direction;
    }

    public void setMaskSize(int width, int height) {
        this.maskWidth = width;
        this.maskHeight = height;
        requestLayout();
    }

    public void setEdgeMaskColor(String colorName) {
        this.color = ThemeDrawables.colorByName(colorName);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sized only by setMaskSize, ignoring the parent's constraints; 0 by 0 until it is set.
        setMeasuredDimension(maskWidth, maskHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The same colour at alpha 0, so the fade doesn't pass through another colour.
        int clear = Color.argb(0, Color.red(color), Color.green(color), Color.blue(color));
        boolean left = direction == EdgeDirection.LEFT;
        // The shader is rebuilt on each draw so it follows the current width and colour.
        paint.setShader(new LinearGradient(0, 0, getWidth(), 0, left ? color : clear, left ? clear : color, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }
}
