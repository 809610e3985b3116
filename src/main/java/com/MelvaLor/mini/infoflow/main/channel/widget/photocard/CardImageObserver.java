/*
 * Turns a loaded card image into a blurred reflection that becomes the background of the card's
 * overlay strip. The image is drawn flipped upside down into a bitmap the overlay's size, shrunk
 * to an eighth, passed to StackBlur, and set on CardItemView.overlay. It reads the card's sizes
 * and writes to its overlay, so it relies on CardItemView having built both before any load
 * finishes.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.photocard;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.MelvaLor.mini.infoflow.main.channel.widget.immerse.StackBlur;
import com.MelvaLor.mini.infoflow.main.channel.widget.imageload.ImageObserver;
import com.uc.util.BitmapUtils;

final class CardImageObserver implements ImageObserver {
    final CardItemView card;

    CardImageObserver(CardItemView card) {
        this.card = card;
    }

    @Override
    public final void onDrawableLoaded(Drawable drawable) {
        new StringBuilder("drawable ").append(drawable).append(" imageWidth ").append(this.card.imageView.getWidth()).append(" width ").append(this.card.getWidth()).append(" idx ").append(this.card.index);
        if (drawable != null) {
            int width = this.card.cardWidth;
            int height = this.card.cardHeight;
            // The bitmap is cardWidth by imageHeight, the overlay's exact size. RGB_565 has no
            // alpha channel, so the result is fully opaque.
            Bitmap bitmap = BitmapUtils.createBitmap(width, this.card.imageHeight, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            canvas.clipRect(0, 0, width, height);
            // Draw the image upside down, then shrink and blur it for the overlay background
            Matrix matrix = new Matrix();
            // Scaling y by -1 and then shifting by cardHeight maps row y to cardHeight - y, which
            // mirrors the image vertically. If cardWidth is 700, the image is stretched to 700x525
            // and mirrored, and the 700x350 bitmap holds its mirrored lower rows, a reflection of
            // what sits just above the overlay.
            matrix.postScale(1f, -1f);
            matrix.postTranslate(0f, height);
            canvas.concat(matrix);
            // Casting to BitmapDrawable throws ClassCastException for any other Drawable type, so
            // loads must deliver bitmap drawables.
            canvas.drawBitmap(((BitmapDrawable) drawable).getBitmap(), null, new Rect(0, 0, width, height), new Paint());
            // The eighth-size copy makes the blur cheaper; 700x350 becomes 87x43. Once the copy
            // exists the full-size bitmap is no longer needed and is recycled.
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 8, bitmap.getHeight() / 8, false);
            bitmap.recycle();
            Bitmap blurred = StackBlur.blur(scaled, 30);
            // The overlay keeps its previous background if the blur gives back null or a recycled
            // bitmap.
            if (blurred != null && !blurred.isRecycled()) {
                this.card.overlay.setBackgroundDrawable(new BitmapDrawable(blurred));
            }
        }
    }
}
