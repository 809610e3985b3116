package com.MelvaLor.mini.infoflow.main.channel.widget.refresh;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.MelvaLor.mini.ui.theme.ThemeDrawables;

/**
 * Draws the pull-to-refresh spinner: a ring centred in the visible part of the header, growing
 * with the pulled height, and a dot in its middle as the release icon.
 */
final class LoadingSpinner {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    /**
     * A quarter of the visible height, at most 12 dp.
     */
    final float getRadius(int height) {
        // A 40 px high header gives 10. Past the 12 dp cap the ring stops growing. A height of 0
        // or less gives a radius of 0 or less.
        return Math.min(height / 4.0f, ThemeDrawables.dpToPx(12.0f));
    }

    final void drawSpinner(Canvas canvas, int width, int top, int height) {
        drawSpinnerAlpha(canvas, width, top, height, 1.0f);
    }

    final void drawSpinnerAlpha(Canvas canvas, int width, int top, int height, float alpha) {
        float radius = getRadius(height);
        // Nothing is drawn until the header has been pulled open.
        if (radius <= 0.0f) {
            return;
        }
        paint.setColor(ThemeDrawables.colorByName("default_gray50"));
        // alpha is clamped to 0..1 before it is scaled to 0..255.
        paint.setAlpha(Math.round(255 * Math.max(0.0f, Math.min(1.0f, alpha))));
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is a quarter of the radius, so it thickens as the ring grows.
        paint.setStrokeWidth(radius / 4.0f);
        float cx = width / 2.0f;
        float cy = top + height / 2.0f;
        bounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // The arc starts at the top (-90°) and sweeps 300°, leaving a 60° gap.
        canvas.drawArc(bounds, -90.0f, 300.0f, false, paint);
    }

    final void drawIcon(Canvas canvas, int width, int top, int height, float alpha) {
        // The dot is a third of the ring's radius.
        float radius = getRadius(height) / 3.0f;
        if (radius <= 0.0f) {
            return;
        }
        paint.setColor(ThemeDrawables.colorByName("default_gray50"));
        // Inverse of alpha: the dot fades in as the spinner fades out.
        paint.setAlpha(Math.round(255 * Math.max(0.0f, Math.min(1.0f, 1.0f - alpha))));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(width / 2.0f, top + height / 2.0f, radius, paint);
    }
}
