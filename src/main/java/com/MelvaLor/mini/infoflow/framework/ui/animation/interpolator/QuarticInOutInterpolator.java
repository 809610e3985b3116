/*
 * Quartic ease-in-out: the first half uses 8t⁴ and the second half mirrors it, so both halves meet
 * at 0.5 when t is 0.5.
 */
package com.MelvaLor.mini.infoflow.framework.ui.animation.interpolator;

import android.view.animation.Interpolator;

/**
 *
 * 4次的in和out插值
 *
 */
public final class QuarticInOutInterpolator implements Interpolator {

    /** {@inheritDoc} */
    public float getInterpolation(final float t) {
        float t2 = t;
        if (t2 < 0.5f) {
            return 8 * t2 * t2 * t2 * t2;
        }
        // Mirrors around 1; for example, t = 0.75 gives 1 - 8 × 0.25⁴ = 0.96875.
        t2 -= 1;
        return 1 - (8 * t2 * t2 * t2 * t2);
    }
}
