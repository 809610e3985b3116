/*
 * Animation curve that, with scale fixed at 1 by the constructor, returns the square of its input,
 * so progress starts slowly and speeds up: 0.5 maps to 0.25 and 1 stays 1.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.cards;

import android.view.animation.Interpolator;

public final class EaseInterpolator implements Interpolator {
    final TabCursorView owner;
    private final float tail;
    private final float floor;
    private final float scale;
    private final double power;
    private final float threshold;

    public EaseInterpolator(TabCursorView owner) {
        this.owner = owner;
        scale = 1.0f;
        power = 8;
        threshold = 0.85f;
        floor = 0.1f;
        // tail is threshold times floor, 0.85 × 0.1 = 0.085.
        tail = threshold * floor;
    }

    @Override
    public float getInterpolation(float input) {
        if (scale == (float) 1) {
            // Accelerate
            return input * input;
        }

        if (input < threshold) {
            // Hold a constant value below the threshold
            return floor * scale;
        }

        return tail + (input - threshold) * (float) Math.pow(input, 1 / power);
    }
}
