/*
 * Draws a tall bitmap as a stack of separate strip bitmaps, each placed at tileHeight times its
 * index, which rebuilds the original layout. The strips are built once in the constructor from the
 * source's pixels; the source stays referenced but is never drawn. Alpha and color filters are
 * ignored. recycleTiles notifies the listener, then frees every strip but leaves the list as it
 * was.
 */
package com.MelvaLor.mini.infoflow.main.business.picview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

import com.uc.util.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public final class TiledBitmapDrawable extends Drawable {
    public Bitmap source;
    /** Told when the strips are recycled; the image loader clears it (none by default). */
    public Runnable listener;
    private List<Bitmap> tiles = new ArrayList<>();
    private int width;
    private int height;
    private int tileHeight;
    private int tileCount;

    // Copies the source into horizontal RGB_565 strips of at most tileHeight rows
    public TiledBitmapDrawable(Bitmap bitmap) throws Exception {
        source = bitmap;
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        tileHeight = 1024;
        // Rounds up: a height of 2500 gives 3 strips of 1024, 1024 and 452 rows.
        tileCount = height % tileHeight == 0 ? height / tileHeight : height / tileHeight + 1;

        // One pixel buffer sized for a full strip, reused for every strip including a shorter last
        // one.
        int[] pixels = new int[width * tileHeight];
        
        for (int i = 0; i < tileCount; i++) {
            int y = 0;
            if ((i + 1) * tileHeight < height) {
                y = tileHeight;
            } else {
                y = height - tileHeight * i;
            }

            if (y == 0) {
                break;
            }

            Bitmap tile = BitmapUtils.createBitmap(width, y, Bitmap.Config.RGB_565);

            // Strips already made are recycled before the exception, so a failed build leaves no
            // live strips.
            if (tile == null) {
                recycleTiles();
                throw new Exception("Get null native bitmap !");
            }

            bitmap.getPixels(pixels, 0, width, 0, i * tileHeight, width, y);
            tile.setPixels(pixels, 0, width, 0, 0, width, y);
            tiles.add(tile);
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        for (int i = 0; i < tileCount; i++) {
            Bitmap tile = tiles.get(i);
            canvas.drawBitmap(tile, 0, tileHeight * i, null);
        }
    }

    @Override
    public final void setAlpha(int i) {
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public final int getOpacity() {
        // -1 is PixelFormat.OPAQUE, which matches strips that carry no alpha.
        return -1;
    }

    @Override
    public final int getIntrinsicHeight() {
        return height;
    }

    @Override
    public final int getIntrinsicWidth() {
        return width;
    }

    public final void recycleTiles() {
        if (listener != null) {
            listener.run();
        }
        for (Bitmap tile : tiles) {
            if (tile != null) {
                tile.recycle();
            }
        }
    }
}
