package com.MelvaLor.mini.infoflow.main.channel.widget.photocard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.MelvaLor.mini.ui.theme.ThemeDrawables;

/**
 * The thin line under the photo pager: a dim track with a red part that grows with the pager's
 * progress (0 on the first page, 1 on the last).
 */
final class Divider extends View {
    private final Paint trackPaint = new Paint();
    private final Paint progressPaint = new Paint();
    private float progress;

    Divider(Context context) {
        super(context);
        updateColors();
    }

    final void setProgress(float progress) {
        this.progress = Math.max(0.0f, Math.min(1.0f, progress));
        invalidate();
    }

    final void updateColors() {
        this.trackPaint.setColor(ThemeDrawables.getColor("constant_white50"));
        this.progressPaint.setColor(ThemeDrawables.getColor("constant_red"));
        invalidate();
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), this.trackPaint);
        canvas.drawRect(0, 0, getWidth() * this.progress, getHeight(), this.progressPaint);
    }
}
