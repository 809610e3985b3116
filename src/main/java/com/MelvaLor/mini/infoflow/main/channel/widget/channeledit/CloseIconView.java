/*
 * Draws a filled circle sized to the view's width and centers the theme's delete icon on it.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.channeledit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.MelvaLor.mini.ui.theme.ThemeDrawables;

final class CloseIconView extends View {
    final ChannelItemView owner;
    private Paint paint;
    /**
     * Loaded lazily in onDraw; ChannelEditAdapter sets it to null so the next draw loads the icon
     * again from the current theme.
     */
    Bitmap icon;

    CloseIconView(ChannelItemView owner, Context context, Paint paint) {
        super(context);
        this.paint = null;
        this.icon = null;
        this.owner = owner;
        this.paint = paint;
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius equals half the width. For example, a 40x30 view draws a circle of radius 20
        // centered at (20, 15), so a view shorter than it is wide clips the circle.
        int x = getWidth() / 2;
        int y = getHeight() / 2;
        canvas.drawCircle((float) x, (float) y, (float) x, this.paint);
        if (this.icon == null) {
            Drawable drawable = ThemeDrawables.drawableByName("channel_edit_grid_item_del_icon.png");
            // If the drawable is not a BitmapDrawable, only the circle is drawn and the lookup
            // repeats on each draw.
            if (drawable instanceof BitmapDrawable) {
                this.icon = ((BitmapDrawable) drawable).getBitmap();
            }
        }
        if (this.icon != null) {
            canvas.drawBitmap(this.icon, (float) (x - (this.icon.getWidth() / 2)), (float) (y - (this.icon.getHeight() / 2)), this.paint);
        }
    }
}
