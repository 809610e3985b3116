package com.MelvaLor.mini.infoflow.main.channel.widget.cards;

import android.graphics.Paint;

/**
 * Text fitting for image captions.
 */
public final class PicViewHandler {

    /**
     * The largest text size between min and max at which the text fits maxWidth; min when even
     * that is too wide. The paint's own size is left as it was.
     */
    public static float fitTextSize(String text, Paint paint, float maxWidth, float min, float max) {
        // A copy is measured so the caller's paint keeps its size.
        Paint probe = new Paint(paint);
        float low = min;
        float high = max;
        // Bisection stops within half a pixel; from 10 to 20, that takes 5 halvings. If max is not
        // above min + 0.5, min is returned at once.
        while (high - low > 0.5f) {
            float mid = (low + high) / 2.0f;
            probe.setTextSize(mid);
            if (probe.measureText(text) > maxWidth) {
                high = mid;
            } else {
                low = mid;
            }
        }
        // low is the last size known to fit, or min.
        return low;
    }
}
