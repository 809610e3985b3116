/*
 * Simulates one axis of a scroll as a chain of motion segments selected by mode. Mode 0 follows a
 * precomputed fling spline, mode 1 eases along a cubic toward a target, and mode 2 moves under
 * constant acceleration until its velocity reaches zero. startScroll picks the first segment from
 * the start position, velocity and bounds. updateScrollPosition then recomputes currX from the
 * clock, and once it reports the segment over, advanceScroll either sets up the next segment
 * (clamped fling, then spring back, then cubic return) or returns false.
 */
package com.MelvaLor.mini.infoflow.framework.ui.widget.e;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;

import com.uc.log.Log2;

public final class ScrollHelper {
    private static final float decelerationExponent;
    private static final float[] splinePositions;
    private static final float[] splineVelocities;
    /**
     * Set by initPhysics from screen density; it is static, so every helper shares the value from
     * the last call.
     */
    private static float physicalCoeff;
    float scrollFriction = ViewConfiguration.getScrollFriction();
    /**
     * Length of the current segment in ms. For a fling clamped at a bound it is shorter than
     * splineDuration, which is how advanceScroll detects that the fling hit the bound.
     */
    int duration;
    boolean finished = true;
    long startTime;
    /**
     * Velocity at the last update, passed on when a clamped fling turns into a spring back.
     */
    float currVelocity;
    private int startX;
    private int finalX;
    private int mode = 0;
    private int currX;
    private int velocity;
    private float acceleration;
    /**
     * Set to the overshoot limit by startScroll and read as the cap in startSpringBack, after
     * which it holds the segment's travel.
     */
    private int distance;
    private int splineDuration;
    private int splineDistance;

    // Tabulates the fling spline: positions and velocities for 100 time steps
    static {
        // Each lower bound is kept across indices rather than reset, because the targets grow with
        // the index. Each inner loop bisects until its cubic is within 1e-5 of index/100, then
        // stores a second cubic evaluated at that parameter. Entry 100 is set to 1 after the loop.
        float velocityLower = 0.0F;
        decelerationExponent = (float) (Math.log(0.78D) / Math.log(0.9D));
        splinePositions = new float[101];
        splineVelocities = new float[101];
        float positionLower = 0.0F;

        for (int index = 0; index < 100; ++index) {
            float target = (float) index / 100.0F;
            float upper = 1.0F;

            float x;
            float coef;
            while (true) {
                x = (upper - positionLower) / 2.0F + positionLower;
                coef = 3.0F * x * (1.0F - x);
                float value = ((1.0F - x) * 0.175F + 0.35000002F * x) * coef + x * x * x;
                if (Math.abs(value - target) < 1e-05) {
                    break;
                }

                if (value > target) {
                    upper = x;
                } else {
                    positionLower = x;
                }
            }

            splinePositions[index] = x * (x * x) + coef * ((1.0F - x) * 0.5F + x);
            upper = 1.0F;

            float y;
            float coefY;
            while (true) {
                y = (upper - velocityLower) / 2.0F + velocityLower;
                coefY = 3.0F * y * (1.0F - y);
                float value = ((1.0F - y) * 0.5F + y) * coefY + y * y * y;
                if (Math.abs(value - target) < 1e-05) {
                    break;
                }

                if (value > target) {
                    upper = y;
                } else {
                    velocityLower = y;
                }
            }

            splineVelocities[index] = y * (y * y) + ((1.0F - y) * 0.175F + 0.35000002F * y) * coefY;
        }

        splineVelocities[100] = 1.0F;
        splinePositions[100] = 1.0F;
    }

    ScrollHelper() {
    }

    static void initPhysics(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        physicalCoeff = metrics.density * 160.0F * 386.0878F * 0.84F;
    }

    /**
     * Returns a deceleration opposite in sign to delta; a delta of zero gets +2000.
     */
    private static float decelerationFor(int delta) {
        float deceleration;
        if (delta > 0) {
            deceleration = -2000.0F;
        } else {
            deceleration = 2000.0F;
        }

        return deceleration;
    }

    final void interpolateX(float fraction) {
        this.currX = this.startX + Math.round(fraction * (float) (this.finalX - this.startX));
    }

    /**
     * Shortens duration when a fling is clamped at a bound, by interpolating splineVelocities at
     * the fraction of the spline distance actually travelled. Example: start 0, unclamped end 1000
     * and bound 400 give fraction 0.4 and index 40, so duration is scaled by splineVelocities[40].
     * A fraction of 1 or more leaves duration unchanged.
     */
    private void adjustSplineDuration(int start, int oldFinal, int newFinal) {
        float fraction = Math.abs((float) (newFinal - start) / (float) (oldFinal - start));
        int index = (int) (100.0F * fraction);
        if (index < 100) {
            float lowFraction = (float) index / 100.0F;
            float highFraction = (float) (index + 1) / 100.0F;
            float lowVelocity = splineVelocities[index];
            this.duration = (int) ((float) this.duration * (lowVelocity + (
                    fraction - lowFraction) / (highFraction - lowFraction) * (splineVelocities[index + 1] - lowVelocity)));
        }
    }

    final void finish() {
        this.currX = this.finalX;
        this.finished = true;
    }

    /**
     * Sets up a mode 1 cubic ease from start to end and leaves startTime as the caller set it.
     * Duration is sqrt(|delta| / 1000) seconds: a delta of 250 gives 500 ms, and a delta of 0
     * gives 0.
     */
    private void startDeceleration(int start, int end) {
        this.finished = false;
        this.mode = 1;
        this.startX = start;
        this.finalX = end;
        int delta = start - end;
        this.acceleration = decelerationFor(delta);
        this.velocity = -delta;
        this.distance = Math.abs(delta);
        double squaredTime = delta * -2.0D / this.acceleration;
        this.duration = (int) (Math.sqrt(squaredTime) * 1000.0D);
    }

    /**
     * Inside [min, max], starts a spline fling whose duration and distance come from the velocity,
     * with the end clamped to the bounds and the duration shortened to match. A velocity of zero
     * gives duration 0 and ends at start. Outside the bounds, startAfterEdge handles it. over is
     * the distance allowed past an edge in a later spring back.
     */
    final void startScroll(int start, int velocity, int min, int max, int over) {
        this.distance = over;
        this.finished = false;
        this.velocity = velocity;
        this.currVelocity = (float) velocity;
        this.duration = this.splineDuration = 0;
        this.startTime = AnimationUtils.currentAnimationTimeMillis();
        this.startX = start;
        this.currX = start;
        if (start <= max && start >= min) {
            this.mode = 0;
            double totalDistance = 0.0D;
            if (velocity != 0) {
                this.duration = this.splineDuration = (int) (Math.exp(
                        getSplineDeceleration(velocity) / (decelerationExponent - 1.0D)) * 1000.0D);
                totalDistance = getSplineFlingDistance(velocity);
            }

            this.splineDistance = (int) (totalDistance * (double) Math.signum(
                    (float) velocity));
            this.finalX = this.splineDistance + start;
            if (this.finalX < min) {
                this.adjustSplineDuration(this.startX, this.finalX, min);
                this.finalX = min;
            }

            if (this.finalX > max) {
                this.adjustSplineDuration(this.startX, this.finalX, max);
                this.finalX = max;
            }
        } else {
            this.startAfterEdge(start, min, max, velocity);
        }
    }

    // Started outside [min, max]: overshoot and come back to the edge, or fling back towards it
    private void startAfterEdge(int start, int min, int max, int velocity) {
        if (start > min && start < max) {
            Log2.println(6, "OverScroller", "startAfterEdge called from a valid position");
            this.finished = true;
            return;
        }

        boolean aboveMax;
        if (start > max) {
            aboveMax = true;
        } else {
            aboveMax = false;
        }

        int edge;
        if (aboveMax) {
            edge = max;
        } else {
            edge = min;
        }

        // Positive past max, negative past min.
        int overDistance = start - edge;
        // When moving further out or standing still, the motion is rebuilt as if launched from the
        // edge earlier with just enough speed to be here now, and startTime is moved back by the
        // time already spent. Example: velocity 0 at max + 100 gives acceleration -2000, totalTime
        // about 0.316 s and launch velocity about 632, with the apex about 100 past the edge.
        if (overDistance * velocity >= 0) {
            this.acceleration = decelerationFor(velocity == 0 ? start - edge : velocity);
            float timeToApex = -velocity / this.acceleration;
            float totalTime = (float) Math.sqrt(2.0D * (velocity * velocity / 2.0F / Math.abs(this.acceleration)
                    + Math.abs(edge - start)) / Math.abs(this.acceleration));
            this.startTime -= (long) (int) ((totalTime - timeToApex) * 1000.0F);
            this.startX = edge;
            this.velocity = (int) (-this.acceleration * totalTime);
            this.startSpringBack();
        } else if (getSplineFlingDistance(velocity) > (double) Math.abs(overDistance)) {
            if (!aboveMax) {
                min = start;
            }

            if (aboveMax) {
                max = start;
            }

            this.startScroll(start, velocity, min, max, this.distance);
        } else {
            this.startDeceleration(start, edge);
        }
    }

    /**
     * A velocity of 0 would take the log of 0, so both callers pass only non-zero velocities.
     */
    private double getSplineDeceleration(int velocity) {
        return Math.log((double) (0.35F * Math.abs(velocity) / (this.scrollFriction * physicalCoeff)));
    }

    private double getSplineFlingDistance(int velocity) {
        double deceleration = this.getSplineDeceleration(velocity);
        double exponentMinusOne = decelerationExponent - 1.0D;
        double frictionCoeff = this.scrollFriction * physicalCoeff;
        return Math.exp(deceleration * (decelerationExponent / exponentMinusOne)) * frictionCoeff;
    }

    /**
     * If stopping would carry the motion past the overshoot limit, the acceleration is raised so
     * it stops exactly there. Example: velocity 1000, acceleration -2000 and limit 100 give travel
     * 250, which exceeds 100, so acceleration becomes -5000 and duration 200 ms, the time for
     * velocity to reach 0.
     */
    private void startSpringBack() {
        float travel = this.velocity * this.velocity / (Math.abs(this.acceleration) * 2.0F);
        float sign = Math.signum(this.velocity);
        if (travel > this.distance) {
            this.acceleration = -sign * this.velocity * this.velocity / (this.distance * 2.0F);
            travel = this.distance;
        }

        this.distance = (int) travel;
        this.mode = 2;
        int start = this.startX;
        this.finalX = (int) (this.velocity <= 0 ? -travel : travel) + start;
        this.duration = -(int) (1000.0F * this.velocity / this.acceleration);
    }

    /**
     * Called after updateScrollPosition reports the segment over. Returns false when no segment
     * follows; otherwise it sets up the next segment and refreshes currX from it.
     */
    final boolean advanceScroll() {
        boolean advanced = false;
        switch (mode) {
            case 0:
                // A clamped fling bounces off the bound with its last velocity, and the new
                // segment starts where the fling ended in time.
                if (duration < splineDuration) {
                    startX = finalX;
                    velocity = (int) currVelocity;
                    acceleration = decelerationFor(velocity);
                    startTime += (long) duration;
                    startSpringBack();
                    break;
                }
                return advanced;
            case 1:
                return advanced;
            // The spring back has reached its apex, so the helper eases back to the edge it
            // started from.
            case 2:
                startTime += (long) duration;
                startDeceleration(finalX, startX);
                break;
            default:
                break;
        }

        this.updateScrollPosition();
        advanced = true;
        return advanced;
    }

    /**
     * Returns false once the segment's duration has passed, leaving currX as it was last set.
     */
    final boolean updateScrollPosition() {
        long elapsed = AnimationUtils.currentAnimationTimeMillis() - this.startTime;
        boolean running;
        if (elapsed > (long) this.duration) {
            running = false;
        } else {
            double offset = 0.0D;
            switch (mode) {
                case 0: {
                    // Measured against splineDuration rather than duration, so a clamped fling
                    // follows the unclamped curve and is cut off early. Example: splineDuration
                    // 1000 and 250 ms elapsed give fraction 0.25 and position splinePositions[25];
                    // past the end of the table, position is 1 and slope is 0.
                    float fraction = (float) elapsed / (float) splineDuration;
                    int index = (int) (100.0F * fraction);
                    float position = 1.0F;
                    float slope = 0.0F;
                    if (index < 100) {
                        float lowFraction = (float) index / 100.0F;
                        float highFraction = (float) (index + 1) / 100.0F;
                        float lowPosition = splinePositions[index];
                        slope = (splinePositions[index + 1] - lowPosition) / (highFraction - lowFraction);
                        position = (fraction - lowFraction) * slope + lowPosition;
                    }

                    offset = (double) (position * (float) splineDistance);
                    this.currVelocity = slope * (float) splineDistance / (float) splineDuration * 1000.0F;
                    break;
                }
                case 1: {
                    float fraction = (float) elapsed / (float) this.duration;
                    float squared = fraction * fraction;
                    float sign = Math.signum((float) this.velocity);
                    // 3f² - 2f³ goes from 0 at f = 0 to 1 at f = 1, so the segment ends exactly
                    // distance away in the direction of velocity.
                    offset = (double) (this.distance * sign * (3.0F * squared - 2.0F * fraction * squared));
                    this.currVelocity = (-fraction + squared) * (sign * this.distance * 6.0F);
                    break;
                }
                case 2: {
                    float seconds = (float) elapsed / 1000.0F;
                    this.currVelocity = this.velocity + this.acceleration * seconds;
                    float linear = this.velocity * seconds;
                    offset = (double) (seconds * (this.acceleration * seconds) / 2.0F + linear);
                    break;
                }
                default:
                    break;
            }

            this.currX = (int) Math.round(offset) + this.startX;
            running = true;
        }

        return running;
    }

    public static int getCurrXOf(ScrollHelper scrollHelper) {
        return scrollHelper.currX;
    }
}
