/*
 * Quintic ease-out, computed as (t - 1)⁵ + 1; it rises fast and flattens, so 0.5 gives 0.96875.
 */
package com.MelvaLor.mini.infoflow.framework.ui.animation.interpolator;

import android.view.animation.Interpolator;

/**
 * 增长率/衰减率
 * 5次方程
 *
 */
public final class QuinticOutInterpolator implements Interpolator {

    /** {@inheritDoc} */
    public float getInterpolation(final float t1) {
        float t = (float) (t1 - 1.0);
        return t * (t * t * t * t) + 1;
    }

}
