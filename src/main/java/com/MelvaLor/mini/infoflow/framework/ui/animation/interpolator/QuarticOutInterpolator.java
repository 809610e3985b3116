/*
 * Quartic ease-out, computed as 1 - (t - 1)⁴, so 0.5 gives 0.9375 and the curve flattens as it
 * nears 1.
 */
package com.MelvaLor.mini.infoflow.framework.ui.animation.interpolator;

import android.view.animation.Interpolator;

public final class QuarticOutInterpolator implements Interpolator {

    /** {@inheritDoc} */
    public float getInterpolation(final float t) {
        float t1 = t - 1;
        return 1 - (t1 * (t1 * t1 * t1));
    }
}
