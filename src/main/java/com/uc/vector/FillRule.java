/*
 * Maps fill-rule values to Android path fill types. INHERIT carries no fill type (null).
 */
package com.uc.vector;

import android.graphics.Path;

enum FillRule {
    NONZERO(Path.FillType.WINDING),

    EVENODD(Path.FillType.EVEN_ODD),

    INHERIT(null);

    final Path.FillType fillType;

    FillRule(Path.FillType t) {
        fillType = t;
    }
}
