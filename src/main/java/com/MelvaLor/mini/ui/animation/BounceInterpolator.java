/*
 * Bounce easing that maps progress from 0 to 1 onto four parabolic arcs split at 4/11, 8/11 and
 * 10/11. The first arc rises from 0 to 1; each rebound touches 1 at its ends and dips to 0.75,
 * 0.9375 and 0.984375 in the middle.
 */
package com.MelvaLor.mini.ui.animation;

import android.view.animation.Interpolator;

public final class BounceInterpolator implements Interpolator {
    private float damping = 1.0f;

    @Override
    public final float getInterpolation(float progress) {
        float result = 1.0f;
        float strength = damping;
        // Progress of exactly 1 returns 1 without evaluating an arc.
        if (progress != 1.0) {
            if (progress < 0.36363636363636365) {
                result = (7.5625f * progress * progress) * 1.0f;
            } else if (progress < 0.7272727272727273) {
                float phase = (float) (progress - 0.5454545454545454);
                // damping scales how far each rebound dips below 1. At the default 1.0, progress
                // 0.5 gives a phase of -0.04545, and 7.5625 times 0.002066 plus 0.75 gives
                // 0.765625.
                result = 1.0f + ((-strength) * (1.0f - ((7.5625f * phase * phase) + 0.75f)));
            } else if (progress < 0.9090909090909091) {
                float phase = (float) (progress - 0.8181818181818182);
                result = 1.0f + ((-strength) * (1.0f - ((7.5625f * phase * phase) + 0.9375f)));
            } else {
                float phase = (float) (progress - 0.9545454545454546);
                result = 1.0f + ((-strength) * (1.0f - ((7.5625f * phase * phase) + 0.984375f)));
            }
        }
        return result;
    }
}
