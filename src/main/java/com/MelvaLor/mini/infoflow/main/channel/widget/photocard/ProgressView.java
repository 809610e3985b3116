/*
 * Draws a horizontal bar that fills from the left in white over a translucent gray background. The
 * filled width grows linearly with progress from trackInset up to the full width.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.photocard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.MelvaLor.mini.ui.theme.ThemeDrawables;

public final class ProgressView extends View {
    private Paint paint;
    private float progress;
    /**
     * Even at progress 0, this many pixels stay filled.
     */
    private final int trackInset = ThemeDrawables.dpToPxRounded(40f);

    public ProgressView(Context context) {
        super(context);
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.applyTheme();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With width 500, inset 100 and progress 0.5, the fill is 400*0.5 + 100 = 300. Progress is
        // not clamped, so values outside 0..1 draw short of the inset or past the edge.
        float progressWidth = (this.getMeasuredWidth() - this.trackInset) * this.progress + this.trackInset;
        canvas.drawRect(0f, 0f, progressWidth, this.getMeasuredHeight(), this.paint);
    }

    public final void setProgress(float progress) {
        this.progress = progress;
        this.invalidate();
    }

    public final void applyTheme() {
        this.paint.setColor(ThemeDrawables.colorByName("constant_white"));
        int color = ThemeDrawables.colorByName("default_gray50");
        // Alpha 100 of 255 replaces the theme gray's own alpha, while its red, green and blue are
        // kept.
        this.setBackgroundColor(Color.argb(100, Color.red(color), Color.green(color), Color.blue(color)));
    }
}
