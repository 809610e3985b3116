package com.uc.vector;

import android.graphics.Paint;

/**
 * Maps cap names to Paint.Cap values.
 */
enum StrokeCap {
    /**
     * Ordinals 0, 1 and 2 follow Paint.Cap's own order.
     */
    BUTT(Paint.Cap.BUTT),

    ROUND(Paint.Cap.ROUND),

    SQUARE(Paint.Cap.SQUARE);

    final Paint.Cap cap;

    StrokeCap(Paint.Cap c) {
        cap = c;
    }
}
