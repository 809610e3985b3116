/*
 * Draws a themed bitmap as an edge strip on a host view's canvas and invalidates the host when
 * theme messages arrive. The public mode, shadowWidth and offset fields let the host choose where
 * the strip falls; drawEdge picks the rectangle and drawBitmapClipped scales the bitmap into it.
 * It registers with the message center on construction.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tab;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Message;
import android.view.View;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.base.cache.EventIds;
import com.MelvaLor.mini.base.cache.MessageCallback;
import com.MelvaLor.mini.base.cache.MessageCenter;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

public final class EdgeMaskDrawer implements MessageCallback {
    public int offset;
    public int extent;
    public int shadowWidth;
    /**
     * 1 draws the strip ending at edgeX; 0 or 2 draws it at the left edge; any other value draws
     * nothing.
     */
    public int mode = 1;
    private int alpha = 255;
    private Bitmap bitmap;
    private Paint paint;
    private Paint maskPaint;
    private boolean dirty = true;
    private RectF clipRect = new RectF();
    private Rect srcRect = new Rect();
    private Rect dstRect = new Rect();
    private View host;

    public EdgeMaskDrawer(View host) {
        this.host = host;
        this.shadowWidth = ThemeDrawables.themeDimenPixels(R.dimen.p6);
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
        this.maskPaint = new Paint();
        this.maskPaint.setAntiAlias(true);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        this.alpha = 255;
        MessageCenter.getInstance().register(this, EventIds.THEME_APPLIED);
    }

    @SuppressWarnings("cast")
	public final void drawEdge(Canvas canvas, int edgeX, int height) {
        int left;
        int right;
        if (mode == 1) {
            left = edgeX - shadowWidth;
            right = edgeX;
            clipRect.set((float) left, 0.0f, (float) right, (float) height);
            drawBitmapClipped(canvas, clipRect);
        } else if (mode == 0 || mode == 2) {
            right = shadowWidth;
            clipRect.set(0.0f, 0.0f, (float) right, (float) height);
            drawBitmapClipped(canvas, clipRect);
        }
    }

    /**
     * Draws nothing when no bitmap is set or the bitmap has been recycled. Otherwise the whole
     * bitmap is scaled into the clip rectangle at the current alpha, and save and restore keep the
     * clip from affecting later drawing.
     */
    private void drawBitmapClipped(Canvas canvas, RectF clipRect) {
        Bitmap bmp = bitmap;
        if (bmp != null && !bmp.isRecycled()) {
            canvas.save();
            canvas.clipRect(clipRect);
            srcRect.set(0, 0, bmp.getWidth(), bmp.getHeight());
            paint.setAlpha(alpha);
            canvas.drawBitmap(bmp, srcRect, clipRect, paint);
            canvas.restore();
        }
    }

    @Override
    public final void onMessage(int message, Message msg) {
        // Either theme message redraws the host, marks the drawer dirty and restores full opacity.
        if (message == EventIds.THEME_CHANGED || message == EventIds.THEME_APPLIED) {
            host.invalidate();
            dirty = true;
            alpha = 255;
        }
    }
}
