/*
 * Holds the start and end values of an int animation, default durations of 300 and 600, and a
 * SineInterpolator easing. The update listeners feed values through dispatchValue to the stored
 * callback.
 */
package com.MelvaLor.mini.ui.animation;

import android.view.animation.Interpolator;

public final class AnimationParams {
    public int startValue;
    public int endValue;
    private IntValueCallback callback;
    public long shortDuration = 300;
    public long longDuration = 600;
    public Interpolator interpolator = new SineInterpolator();

    public AnimationParams(int start, int end, IntValueCallback callback) {
        this.startValue = start;
        this.endValue = end;
        this.callback = callback;
    }

    /**
     * With a null callback, each dispatched value is dropped.
     */
    protected final void dispatchValue(int value) {
        if (callback != null) {
            callback.onValue(value);
        }
    }
}
