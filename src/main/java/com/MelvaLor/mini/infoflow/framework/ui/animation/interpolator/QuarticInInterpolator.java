/*
 * Quartic ease-in: the result is progress to the fourth power, so 0.5 gives 0.0625.
 */
package com.MelvaLor.mini.infoflow.framework.ui.animation.interpolator;

import android.animation.TimeInterpolator;

public final class QuarticInInterpolator implements TimeInterpolator {
	public float getInterpolation(final float t) {
		return t*t*t*t;
	}	
}
