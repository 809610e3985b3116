/*
 * Returns (input − 1)^5 + 1, which rises quickly and then eases out: 0 maps to 0, 0.5 to 0.96875,
 * and 1 to 1.
 */
package com.MelvaLor.mini.infoflow.framework.ui.widget;

import android.view.animation.Interpolator;

final class QuinticDecelerateInterpolator implements Interpolator {
    public final float getInterpolation(float input) {
        return ((((((input - 1.0f) * (input - 1.0f)) * (input - 1.0f)) * (input - 1.0f)) * (input - 1.0f)) + 1.0f);
    }
}
