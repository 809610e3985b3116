/*
 * Maps animation progress to an exponential ease-in-out curve that is slow at both ends and fast
 * in the middle.
 */
package com.MelvaLor.mini.infoflow.framework.ui.animation.interpolator;

import android.view.animation.Interpolator;

/**
 * 指数
 *
 */
public final class ExponentialInOutInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float t) {
        // Returns the ends exactly, because the formulas below only come close to 0 and 1 there.
        if (t == 0.0f || t == 1.0f) {
            return t;
        }

        // Progress is doubled first, so 0.5 becomes 1 and takes the second branch, giving 0.50025.
        if ((t *= 2.0f) < 1.0f)
            return (float) (0.5 * Math.pow(2, 10 * (t - 1)) - 0.0005);
        return (float) (0.50025 * (-Math.pow(2, -10 * (t - 1)) + 2));
    }

}
