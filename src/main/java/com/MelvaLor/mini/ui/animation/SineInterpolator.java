/*
 * Eases out with sin(t times pi/2), mapping 0 to 0 and 1 to 1.
 */
package com.MelvaLor.mini.ui.animation;

import android.view.animation.Interpolator;

final class SineInterpolator implements Interpolator {
    @Override
    public final float getInterpolation(float t) {
        return (float) Math.sin(t * 1.5707964f);
    }
}
