/*
 * Maps stroke line-join values to the matching Android Paint joins.
 */
package com.uc.vector;

import android.graphics.Paint;

enum StrokeJoin {
    MITER(Paint.Join.MITER),

    ROUND(Paint.Join.ROUND),

    BEVEL(Paint.Join.BEVEL);

    final Paint.Join join;

    StrokeJoin(Paint.Join s) {
        join = s;
    }
}
