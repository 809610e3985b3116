/*
 * Animates a scroll of the HorizontalTabBar by running a TranslateAnimation that is not attached
 * to any view: each frame reads the animation's current y translation and passes the increase
 * since the previous frame to scrollByDelta. It reposts itself while the animation has time left
 * and the bar accepts the step, then calls onReset and stop(true). stop clears the animation, so a
 * pending run does nothing.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.cards;

import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;

 final class TranslateRunnable implements Runnable {
    final HorizontalTabBar scrollView;
    Transformation transformation;
    Interpolator interpolator;
    int lastOffset;
    float[] matrixValues;
    TranslateAnimation animation;
    boolean canOverScroll;
    View target;

    TranslateRunnable(HorizontalTabBar scrollView) {
        this.scrollView = scrollView;
        this.transformation = new Transformation();
        this.interpolator = new LinearInterpolator();
        this.lastOffset = 0;
        this.matrixValues = new float[9];
        this.canOverScroll = false;
    }

    final void start(View target, int to, long duration, Interpolator interpolator,
                     boolean canOverScroll) {
        // Negative durations become 0.
        duration = Math.max(0, duration);
        this.lastOffset = 0;
        this.canOverScroll = canOverScroll;
        this.target = target;
        this.animation = new TranslateAnimation(0, 0, 0, to);
        this.animation.setInterpolator(interpolator);
        // With zero sizes the target is used as absolute pixels; a start time of -1 makes the
        // first getTransformation call in run take its time as the start.
        this.animation.initialize(0, 0, 0, 0);
        this.animation.setStartTime(-1);
        this.animation.setDuration(duration);
        this.animation.start();
        this.scrollView.postInvalidate();
        this.scrollView.post(this);
    }

    public final void stop(boolean reset) {
        this.animation = null;
        this.target = null;
        if (reset) {
            this.scrollView.setTouchMode(-1);
            this.scrollView.setScrollState(0);
        }
    }

    @Override
    public final void run() {
        if (this.animation != null) {
            boolean hasMore = this.animation.getTransformation(System.currentTimeMillis(), this.transformation);
            this.transformation.getMatrix().getValues(this.matrixValues);
            // Index 5 of the matrix values is the y translation. Example: a target of 300 halfway
            // through a linear curve gives y 150; with lastOffset 100 the step is 50.
            int y = (int) this.matrixValues[5];
            boolean success = this.scrollView.scrollByDelta(y, y - this.lastOffset, this.canOverScroll) != Integer.MIN_VALUE;
            this.lastOffset = y;
            HorizontalTabBar.onRelease();
            this.scrollView.postInvalidate();
            if (hasMore && success) {
                this.scrollView.post(this);
                return;
            }
            HorizontalTabBar.onReset();
            this.stop(true);
        }
    }
}
