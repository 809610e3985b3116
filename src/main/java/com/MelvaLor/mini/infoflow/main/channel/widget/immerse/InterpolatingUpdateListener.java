/*
 * Drives an ImmerseController's progress along a straight line: each animation frame sets it to
 * start plus delta times the animator's interpolated fraction, so start 0.2, delta 0.5 and
 * fraction 0.4 give 0.4.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.immerse;

import android.animation.ValueAnimator;

final class InterpolatingUpdateListener
    implements android.animation.ValueAnimator.AnimatorUpdateListener
{
    final float delta;
    final float start;
    final ImmerseController owner;

    InterpolatingUpdateListener(ImmerseController immersecontroller, float f, float f1)
    {
        owner = immersecontroller;
        start = f;
        delta = f1;
    }

    public final void onAnimationUpdate(ValueAnimator valueanimator)
    {
        owner.setProgress(start + delta * valueanimator.getAnimatedFraction());
    }
}
