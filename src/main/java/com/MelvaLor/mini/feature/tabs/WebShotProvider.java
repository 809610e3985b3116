package com.MelvaLor.mini.feature.tabs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

/**
 * A window's picture for its card: the window as it is drawn now, at half size (white when it
 * has no size yet).
 */
public final class WebShotProvider {
    public static Bitmap getWebShot(View window) {
        // Half the window's size, at least 1 pixel each way because a bitmap cannot be 0 wide or
        // high. For example, 1080x1920 gives 540x960, and a 1-pixel width gives 0 and becomes 1.
        int width = Math.max(1, window.getWidth() / 2);
        int height = Math.max(1, window.getHeight() / 2);
        Bitmap shot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        canvas.drawColor(Color.WHITE);
        // A window that is not laid out yet is left as the white fill.
        if (window.getWidth() > 0 && window.getHeight() > 0) {
            // Draws the full-size view into the half-size bitmap.
            canvas.scale(0.5f, 0.5f);
            window.draw(canvas);
        }
        return shot;
    }
}
