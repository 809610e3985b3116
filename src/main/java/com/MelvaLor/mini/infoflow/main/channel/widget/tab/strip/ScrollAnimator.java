/*
 * Scrolls the strip's children by targetOffset pixels over 200 ms. On each frame it moves them by
 * the part of the distance not yet applied, and a ScrollEndListener calls cancelScroll on the
 * strip when the animation ends.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tab.strip;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

public final class ScrollAnimator extends ValueAnimator implements ValueAnimator.AnimatorUpdateListener {

    final TabStrip strip;
    /**
     * Both counters are set by the caller before start(); centerSelectedTab resets scrolledSoFar
     * to 0 on each run.
     */
    int targetOffset;
    int scrolledSoFar;

    public ScrollAnimator(TabStrip strip) {
        this.strip = strip;
        setInterpolator(new LinearInterpolator());
        setDuration(200L);
        setFloatValues(0.0F, 1.0F);

        addUpdateListener(this);
        addListener(new ScrollEndListener(this, strip));
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float fraction = (Float) animation.getAnimatedValue();
        fraction = animation.getInterpolator().getInterpolation(fraction);

        float distance = targetOffset * fraction;
        // Steps are truncated to int, but scrolledSoFar holds the total already applied, so
        // rounding loss does not build up: offset 25 at fraction 0.5 gives 12.5 and a step of 12,
        // then fraction 1.0 gives 25 - 12 = 13.
        int toScroll = (int) (distance - scrolledSoFar);
        scrolledSoFar += toScroll;

        strip.offsetChildren(toScroll);
        strip.setListOffsetX(strip.getListOffsetX() + toScroll);
        strip.invalidate();
    }
}
