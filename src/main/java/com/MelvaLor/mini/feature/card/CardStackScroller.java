package com.MelvaLor.mini.feature.card;

import android.content.Context;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

/**
 * The vertical drag and fling of the card stack: where the finger was, its speed, and the fling
 * that goes on after it lifts.
 */
final class CardStackScroller {
    final CardLayoutBase stackView;
    final OverScroller overScroller;
    VelocityTracker velocityTracker;
    final int touchSlop;
    final int minimumFlingVelocity;
    final int maximumFlingVelocity;
    final int overScrollDistance;
    int lastY;
    int downY;
    float lastScrollY;
    boolean dragging;
    boolean skipNextScroll;

    CardStackScroller(Context context, CardLayoutBase stackView) {
        this.stackView = stackView;
        overScroller = new OverScroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        // Movement shorter than touchSlop does not yet count as a drag.
        touchSlop = config.getScaledTouchSlop();
        minimumFlingVelocity = config.getScaledMinimumFlingVelocity();
        maximumFlingVelocity = config.getScaledMaximumFlingVelocity();
        // 80 dp in pixels: 160 px at density 2.0.
        overScrollDistance = (int) (80 * context.getResources().getDisplayMetrics().density);
    }

    /** A new gesture starts with a cleared velocity. */
    void prepareDrag() {
        // One tracker serves every gesture: it is obtained once, then only cleared.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        } else {
            velocityTracker.clear();
        }
    }
}
