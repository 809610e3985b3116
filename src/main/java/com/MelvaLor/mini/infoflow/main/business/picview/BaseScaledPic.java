/*
 * Works out horizontal and vertical zoom limits for one bitmap relative to the screen: a fit scale
 * that stretches the image to a reference width, plus a minimum and a maximum zoom. The
 * constructor stores the bitmap and calls computeScales at once, so subclasses read the results
 * through the final getters and can call computeScales again after they change the bitmap. When
 * the bitmap is null or has a zero side, the field defaults stay in force.
 */
package com.MelvaLor.mini.infoflow.main.business.picview;

import android.graphics.Bitmap;

import com.MelvaLor.mini.base.system.display.ScreenUtil;
import com.MelvaLor.mini.infoflow.base.util.temp.ViewUtils;

public abstract class BaseScaledPic {
     int bitmapHeight;
     int bitmapWidth;
     /**
      * Left at 0 here; PicEntry sets it to the absolute value of its key's hash.
      */
     int hashBase = 0;

    public Bitmap bitmap;

    /**
     * Defaults that survive whenever computeScales skips an axis, such as for a null or zero-size
     * bitmap.
     */
    protected float fitScaleX = 1.75f;
    protected float minScaleX = 1;
    protected float maxScaleX = 3;
    protected float fitScaleY = 2;
    protected float minScaleY = 1;
    protected float maxScaleY = 3;

    public BaseScaledPic(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Field initializers run before this body, so computeScales starts from the defaults
        // above.
        computeScales();
    }

    public final float getMinScaleY() {
        return minScaleY;
    }

    public final float getMaxScaleY() {
        return maxScaleY;
    }

    public final float getFitScaleY() {
        return fitScaleY;
    }

    public final float getFitScaleX() {
        return fitScaleX;
    }

    public final float getMinScaleX() {
        return minScaleX;
    }

    public final float getMaxScaleX() {
        return maxScaleX;
    }

    protected final void computeScales() {
        if (bitmap != null) {
            bitmapWidth = bitmap.getWidth();
            bitmapHeight = bitmap.getHeight();

            if (bitmapWidth > 0 && bitmapHeight > 0) {
                int screenWidth = ScreenUtil.getScreenWidth();
                int screenHeight = ScreenUtil.getScreenHeight();

                // The second screen dimension is only used when the orientation reports 2
                int referenceWidth = ViewUtils.getScrollMode() != 2 ? screenWidth : screenHeight;

                // With a reference width of 1080, a 400 px wide bitmap is under 540, so fitScaleX
                // = 2.7 with range 1 to 5; a 2160 px one gets 0.5, and its minimum is 0.5 too, so
                // it cannot be zoomed out past fitting.
                if (bitmapWidth < referenceWidth / 2) {
                    if (bitmapWidth >= 240) {
                        fitScaleX = 1.0f * referenceWidth / bitmapWidth;
                        minScaleX = 1;
                        maxScaleX = 5;
                    } else {
                        fitScaleX = 1.0f * referenceWidth / bitmapWidth;
                        minScaleX = 1;
                        maxScaleX = 10;
                    }
                } else if (bitmapWidth <= referenceWidth) {
                    fitScaleX = 1.0f * referenceWidth / bitmapWidth;
                    minScaleX = 1;
                    maxScaleX = 5;
                } else {
                    fitScaleX = 1.0f * referenceWidth / bitmapWidth;
                    minScaleX = fitScaleX;
                    maxScaleX = 5;
                }

                // Keeps min <= fit <= max. With reference 1080, a 100 px wide bitmap gets fit
                // 10.8, which is above the maximum of 10, so the maximum is raised to 10.8.
                if (minScaleX > fitScaleX) {
                    minScaleX = fitScaleX;
                }
                if (maxScaleX < fitScaleX) {
                    maxScaleX = fitScaleX;
                }

                // The vertical pass measures the height against the same reference width, not the
                // screen height.
                int referenceHeight = referenceWidth;
                // Unlike the horizontal pass, a height under half the reference and under 240 px
                // changes nothing, so the Y values keep what they held (2, 1 and 3 on a first
                // pass). A 300 px height against 1080 gives fitScaleY 3.6 with range 1 to 5.
                if (bitmapHeight < referenceHeight / 2) {
                    if (bitmapHeight >= 240) {
                        fitScaleY = 1.0f * referenceHeight / bitmapHeight;
                        minScaleY = 1;
                        maxScaleY = 5;
                    }
                } else if (bitmapHeight <= referenceHeight) {
                    fitScaleY = 1.0f * referenceHeight / bitmapHeight;
                    minScaleY = 1;
                    maxScaleY = 5;
                } else {
                    fitScaleY = 1.0f * referenceHeight / bitmapHeight;
                    minScaleY = fitScaleY;
                    maxScaleY = 5;
                }
                if (minScaleY > fitScaleY) {
                    minScaleY = fitScaleY;
                }
                if (maxScaleY < fitScaleY) {
                    maxScaleY = fitScaleY;
                }
            }
        }
    }
}
