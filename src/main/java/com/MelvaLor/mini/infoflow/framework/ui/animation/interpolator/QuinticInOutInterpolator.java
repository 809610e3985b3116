/*
 * Quintic ease-in-out: progress is doubled, then the first half uses 0.5t⁵ and the second half
 * mirrors it about the point (1, 0.5).
 */
package com.MelvaLor.mini.infoflow.framework.ui.animation.interpolator;

import android.view.animation.Interpolator;

/**
 * 5次方的in和out插值运算
 * 
 *
 */
public final class QuinticInOutInterpolator implements Interpolator {

    /** {@inheritDoc} */
    public float getInterpolation(final float t1) {
        float t = t1;
        t *= 2;
        if (t < 1.0f) {
            return 0.5f * t * t * t * t * t;
        }
        // Shifts into the mirrored half; for example, input 0.75 gives t = -0.5 and a result of
        // 0.5 × (-0.03125 + 2) = 0.984375.
        t -= 2;
        return 0.5f * (t * t * t * t * t + 2);
    }

}
