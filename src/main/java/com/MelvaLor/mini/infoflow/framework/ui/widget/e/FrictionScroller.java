/*
 * Drives a two-axis scroll with one ScrollHelper per axis, both using the same friction. fling
 * switches to physics mode, and from then on each frame's computeScrollOffset moves both axes by
 * the clock and chains their motion segments until each axis finishes. Callers read the current
 * offsets with ScrollHelper.getCurrXOf. In the default state, both axes are instead interpolated
 * over the X helper's start time and duration, using the viscous-fluid curve or a custom
 * interpolator. The constructor sets the static physics coefficient, so it has to run before any
 * fling.
 */
package com.MelvaLor.mini.infoflow.framework.ui.widget.e;

import android.content.Context;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

public final class FrictionScroller {
    public final ScrollHelper scrollerX;
    public final ScrollHelper scrollerY;
    private final boolean flingEnabled = false;
    /**
     * 0 (the initial value) is time-based interpolation; 1 is physics mode, set by fling.
     */
    private int state;
    private Interpolator interpolator = null;

    public FrictionScroller(Context pContext) {
        this.scrollerX = new ScrollHelper();
        this.scrollerY = new ScrollHelper();
        ScrollHelper.initPhysics(pContext);
    }

    public final void setScrollFriction(float friction) {
        this.scrollerX.scrollFriction = friction;
        this.scrollerY.scrollFriction = friction;
    }

    public final boolean isFinished() {
        return this.scrollerX.finished && this.scrollerY.finished;
    }

    /**
     * Unlike ScrollHelper.finish, this leaves currX where it is instead of jumping to the final
     * position.
     */
    public final void forceFinished() {
        this.scrollerX.finished = true;
        this.scrollerY.finished = true;
    }

    /**
     * Returns false only when both axes were already finished before the call, so the frame that
     * finishes them still reports true.
     */
    public final boolean computeScrollOffset() {
        boolean running;
        if (this.isFinished()) {
            running = false;
        } else {
            switch (this.state) {
                case 0:
                    // Both axes are timed from the X helper's start time and duration, so they
                    // move in step only if they were started together.
                    long elapsed = AnimationUtils.currentAnimationTimeMillis()
                            - this.scrollerX.startTime;
                    int duration = this.scrollerX.duration;
                    if (elapsed < (long) duration) {
                        float fraction = (float) elapsed / (float) duration;
                        if (this.interpolator == null) {
                            fraction = ViscousFluid.viscousFluid(fraction);
                        } else {
                            fraction = this.interpolator.getInterpolation(fraction);
                        }

                        this.scrollerX.interpolateX(fraction);
                        this.scrollerY.interpolateX(fraction);
                    } else {
                        this.scrollerX.finish();
                        this.scrollerY.finish();
                    }
                    break;
                case 1:
                    // When an axis's segment has ended, advanceScroll chains the next one; if
                    // there is none, the axis snaps to its final position.
                    if (!this.scrollerX.finished && !this.scrollerX.updateScrollPosition() && !this.scrollerX.advanceScroll()) {
                        this.scrollerX.finish();
                    }

                    if (!this.scrollerY.finished && !this.scrollerY.updateScrollPosition() && !this.scrollerY.advanceScroll()) {
                        this.scrollerY.finish();
                    }
            }

            running = true;
        }

        return running;
    }

    /**
     * Flings X only, within 0..Integer.MAX_VALUE and with no overshoot allowed; Y gets zero
     * velocity and stays at 0.
     */
    public final void flingUnbounded(int startX, int velocityX) {
        this.fling(startX, 0, velocityX, 0, 0, Integer.MAX_VALUE, 0, Integer.MAX_VALUE, 0, 0);
    }

    public final void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY,
                            int maxY, int overX, int overY) {
        if (this.flingEnabled && !this.isFinished()) {
            float oldVelocityX = this.scrollerX.currVelocity;
            float oldVelocityY = this.scrollerY.currVelocity;
            if (Math.signum((float) velocityX) == Math.signum(oldVelocityX)
                    && Math.signum((float) velocityY) == Math.signum(oldVelocityY)) {
                velocityY = (int) ((float) velocityY + oldVelocityY);
                velocityX = (int) (oldVelocityX + (float) velocityX);
            }
        }

        this.state = 1;
        this.scrollerX.startScroll(startX, velocityX, minX, maxX, overX);
        this.scrollerY.startScroll(startY, velocityY, minY, maxY, overY);
    }
}
