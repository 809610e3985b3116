/*
 * Maps progress to a cubic curve that starts at 0, rises past 1 and settles back at 1; for
 * example, input 0.8 gives about 1.046.
 */
package com.MelvaLor.mini.infoflow.framework.ui.animation.interpolator;

import android.view.animation.Interpolator;

/**
 * 三次回程动画插值
 *
 */
public final class OvershootInterpolator2 implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        input = input - 1.0f;
        return (float) (input * input * (2.70158 * input + 1.70158) + 1.0f);
    }
}
