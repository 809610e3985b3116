/*
 * Turns a single-pointer touch stream into drag and fling callbacks on a TransformListener. A down
 * event obtains a VelocityTracker and records the start point. Move events call onDrag only once
 * the finger has moved at least the touch slop from the last recorded point, and after that they
 * report each step's delta. An up event after a drag measures velocity and reports a fling if it
 * is fast enough. Subclasses change where coordinates come from by overriding getEventX and
 * getEventY. setListener must be called before any drag, because listener is used without a null
 * check.
 */
package com.MelvaLor.mini.infoflow.main.business.picview.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public class BaseTouchHandler implements TouchHandler {
    protected TransformListener listener;
    /**
     * Last point passed to onDrag, or the down point before a drag starts; PointerTouchHandler
     * also resets it when tracking switches to another pointer.
     */
    float lastX;
    float lastY;
    /**
     * Set once the slop is crossed and cleared only on the next down, so a tap with no real
     * movement never flings.
     */
    private boolean dragging;
    /**
     * Both thresholds come from ViewConfiguration, so they are already scaled to this screen's
     * density.
     */
    final float minFlingVelocity;
    final float touchSlop;
    /**
     * Obtained on down, then recycled and set to null on up or cancel, so it is null between
     * gestures.
     */
    private VelocityTracker velocityTracker;

    @Override
    public final void setListener(TransformListener listener) {
        this.listener = listener;
    }

    public BaseTouchHandler(Context context) {
        ViewConfiguration conf = ViewConfiguration.get(context);
        this.minFlingVelocity = (float) conf.getScaledMinimumFlingVelocity();
        this.touchSlop = (float) conf.getScaledTouchSlop();
    }

    /**
     * Hook for subclasses; the base reads the first pointer.
     */
    float getEventX(MotionEvent event) {
        return event.getX();
    }

    float getEventY(MotionEvent event) {
        return event.getY();
    }

    @Override
    public boolean isScaling() {
        // The base handler never reports a pinch in progress.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x;
        float y;
        // Codes 0 to 3 are ACTION_DOWN, UP, MOVE and CANCEL; the value is not masked, so
        // multi-pointer actions match no case here and only return true.
        switch (event.getAction()) {
            case 0:
                this.velocityTracker = VelocityTracker.obtain();
                if (this.velocityTracker != null) {
                    this.velocityTracker.addMovement(event);
                }
                this.lastX = getEventX(event);
                this.lastY = getEventY(event);
                this.dragging = false;
                break;
            case 1:
                if (this.dragging && this.velocityTracker != null) {
                    this.lastX = getEventX(event);
                    this.lastY = getEventY(event);
                    this.velocityTracker.addMovement(event);
                    // 1000 gives pixels per second, the same unit as minFlingVelocity.
                    this.velocityTracker.computeCurrentVelocity(1000);
                    float vX = this.velocityTracker.getXVelocity();
                    float vY = this.velocityTracker.getYVelocity();
                    // Only the faster axis is tested, and the listener gets the negated velocity;
                    // e.g. vX -300, vY 1200, minimum 150: 1200 >= 150, so onFling(300, -1200).
                    if (((float) Math.max(Math.abs(vX), Math.abs(vY))) >= this.minFlingVelocity) {
                        this.listener.onFling(-vX, -vY);
                    }
                }
                // The tracker is released whether or not a fling fired.
                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                    break;
                }
                break;
            case 2:
                x = getEventX(event);
                y = getEventY(event);
                // Before a drag starts lastX/lastY stay at the down point, so distance builds up
                // from there; e.g. slop 8, down (100,100): (105,104) is about 6.4 and does
                // nothing, (106,106) is about 8.5 and calls onDrag(6, 6).
                float dX = x - this.lastX;
                float dY = y - this.lastY;
                if (!this.dragging) {
                    boolean z;
                    if (((float) Math.sqrt((double) ((dX * dX) + (dY * dY)))) >= this.touchSlop) {
                        z = true;
                    } else {
                        z = false;
                    }
                    this.dragging = z;
                }
                if (this.dragging) {
                    this.listener.onDrag(x - this.lastX, y - this.lastY);
                    this.lastX = x;
                    this.lastY = y;
                    // Only drag moves are added, so the fling velocity reflects the drag itself.
                    if (this.velocityTracker != null) {
                        this.velocityTracker.addMovement(event);
                        break;
                    }
                }
                break;
            case 3:
                if (this.velocityTracker != null) {
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                    break;
                }
                break;
        }
        // Every event is consumed, including ignored ones.
        return true;
    }
}
