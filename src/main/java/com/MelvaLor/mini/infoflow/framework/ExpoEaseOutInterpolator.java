/*
 * Exponential ease-out curve, 1.001 × (1 − 2^(−10f)), with f = 1 pinned to exactly 1.
 */
package com.MelvaLor.mini.infoflow.framework;

import android.view.animation.Interpolator;

final class ExpoEaseOutInterpolator implements Interpolator { 
	public final float getInterpolation(float f) {
        if (f == 1.0F)
            return 1.0F;
        else {
            return (float) (1.0009999999999999D * (-Math.pow(2D, -10F * f) + 1.0D));
        }
    }

}
