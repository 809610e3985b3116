/*
 * Abstract horizontal scroller that turns drags into scrollContentBy calls, resists dragging past
 * either edge, and on release either flings through a FlingRunnable or animates the content offset
 * back inside the bounds. Subclasses own the content and report its offset and width, which are
 * read fresh on every calculation. dispatchTouchEvent feeds a VelocityTracker that lasts one
 * gesture, and onTouchEvent reads it on ACTION_UP before it is recycled.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tabs;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

public abstract class BounceScrollLayout extends ViewGroup {
    /**
     * Created on the first fast release and reused for later flings.
     */
    FlingRunnable flinger;
    protected VelocityTracker velocityTracker;
    // -1 idle, 0 pressed, 1 dragging, 2 flinging
    int touchMode = -1;
    private int touchSlop;
    private int touchDownX;
    private int lastTouchX;
    private int maxFlingVelocity;
    private int minFlingVelocity;
    private ValueAnimator springAnimator;
    /**
     * Pull distance in pixels that scales all edge damping and the spring duration; a drag gap of
     * this size or more stops drag steps entirely.
     */
    private int springBackExtra = 128;

    /** Shrinks a fling step while the content is pulled past either edge. */
    static int dampFlingDelta(BounceScrollLayout layout, int delta) {
        int offsetX = layout.getContentOffsetX();
        int springBackExtra = layout.getSpringBackExtra();
        float overscroll;
        // A positive step is measured against the left gap (offsetX above 0), any other step
        // against the gap left when the content ends before the view's width.
        if (delta > 0) {
            if (offsetX > 0) {
                overscroll = (float) offsetX / springBackExtra;
            } else {
                overscroll = 0.0F;
            }
        } else {
            int contentRight = offsetX + layout.getContentWidth();
            int width = layout.getWidth();
            if (contentRight < width) {
                overscroll = (float) (width - contentRight) / springBackExtra;
            } else {
                overscroll = 0.0F;
            }
        }
        // Scales the step by the unused fraction of springBackExtra. Example with springBackExtra
        // 128 and a 64 px gap: remaining is 0.5, so a step of 10 becomes 5. A gap over 70% of
        // springBackExtra (about 90 px here), or a scaled step of one pixel, gives 0.
        if (overscroll != 0.0F) {
            float remaining = 1.0F - overscroll;
            delta = Math.round(delta * remaining);
            if (remaining < 0.3F || Math.abs(delta) == 1) {
                delta = 0;
            }
        }
        return delta;
    }

    public BounceScrollLayout(Context context) {
        super(context);
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setSpringBackExtra(int springBackPx) {
        springBackExtra = springBackPx;
    }

    public int getSpringBackExtra() {
        return springBackExtra;
    }

    protected int getTouchSlop() {
        return touchSlop;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every event, including the final up or cancel, is added before dispatch, so the velocity
        // read in onTouchEvent covers the whole gesture.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        boolean recycleVelocityTracker = false;
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // A new touch stops a running spring-back so the finger takes the content at its
            // current offset.
            cancelSpring();
            break;

        case MotionEvent.ACTION_UP:
            recycleVelocityTracker = true;
            break;

        case MotionEvent.ACTION_CANCEL:
            recycleVelocityTracker = true;
            break;

        case MotionEvent.ACTION_MOVE:
        default:
            break;
        }
        boolean dispatched = super.dispatchTouchEvent(event);

        // Recycled only after super has dispatched, because onTouchEvent reads the tracker while
        // handling ACTION_UP; the next event obtains a fresh one.
        if (recycleVelocityTracker) {
            if (velocityTracker != null) {
                velocityTracker.recycle();
                velocityTracker = null;
            }
        }
        return dispatched;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        int x = (int) ev.getX();
        
        switch (action) {
        case MotionEvent.ACTION_DOWN:
            // Touching during a fling skips the slop check and drags at once; otherwise the touch
            // stays pressed until it moves past the slop.
            if (touchMode != 2) {
                setTouchMode(0);
            } else {
                setTouchMode(1);
            }
            touchDownX = x;
            lastTouchX = touchDownX;
            break;

        case MotionEvent.ACTION_MOVE: {
            int lastX = lastTouchX;
            int dampedX;
            if (lastX == Integer.MIN_VALUE) {
                // no previous position to damp against
                dampedX = x;
            } else {
                // damp the drag while the content is pulled past an edge
                final int offsetX = getContentOffsetX();
                final int contentRight = getContentOffsetX() + getContentWidth();
                final int width = getWidth();
                final double factor;
                // factor is the edge gap as a fraction of springBackExtra, with the left gap
                // checked first.
                if (offsetX > 0) {
                    factor = (double) (offsetX + 0) / springBackExtra;
                } else if (contentRight < width) {
                    factor = (double) (width - contentRight) / springBackExtra;
                } else {
                    factor = 0;
                }
                if (factor == 0) {
                    dampedX = x;
                } else {
                    // The raw step is scaled by (1 - factor) squared, factor capped at 1. Example
                    // with springBackExtra 128 and a 32 px gap: factor 0.25, scale 0.5625, so a 16
                    // px move scrolls 9 px. The step is measured from lastTouchX, the damped
                    // position.
                    double flattenFactor = 1 - (factor > 1.0 ? 1.0 : factor);
                    int flattenDistance = (int) Math.round((flattenFactor * flattenFactor) * Math.abs(x - lastX));
                    dampedX = (x < lastX) ? lastX - flattenDistance : lastX + flattenDistance;
                }
            }

            switch (touchMode) {
            case 0:
                // Crossing the slop only switches to dragging; lastTouchX still holds the down
                // position, so the next move scrolls by the whole distance from the down point,
                // slop included.
                if (Math.abs(x - touchDownX) > touchSlop) {
                    setTouchMode(1);
                    setPressed(false);
                }
                break;

            case 1:
                // Only dragging moves the content, and lastTouchX advances only here.
                if (dampedX != lastTouchX) {
                    scrollContentBy(dampedX - lastTouchX);
                    lastTouchX = dampedX;
                }
                break;
            default:
                break;
            }
            break;
        }

        case MotionEvent.ACTION_CANCEL:
            setTouchMode(-1);
            setPressed(false);
            break;

        case MotionEvent.ACTION_UP:
            switch (touchMode) {
            case 0:
                setTouchMode(-1);
                break;

            case 1: {
                // Fling 的时候，velocityTracker 方向和 view 视图方向不一样
                final VelocityTracker velocityTracker = this.velocityTracker;
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int initialVelocity = (int) velocityTracker.getXVelocity();
                if (Math.abs(initialVelocity) > minFlingVelocity) {
                    // Content outside its bounds springs back instead of flinging, whatever the
                    // speed.
                    if (!trySpringBack()) {
                        int flingCount = -initialVelocity;
                        if (flinger == null) {
                            flinger = new FlingRunnable(this);
                        }
                        flinger.lastFlingPos = (flingCount < 0) ? Integer.MAX_VALUE : 0;
                        // The value held in duration is scaled by the flinger's startFactor and
                        // endFactor, clamped to this view's minimum and maximum fling velocities
                        // with the sign of flingCount, and passed to flingUnbounded as its second
                        // argument.
                        int duration = (int) (Math.abs(flingCount) * flinger.startFactor);
                        if (duration < flinger.duration) {
                            duration = (int) (duration * flinger.endFactor);
                            if (duration > flinger.duration) {
                                duration = flinger.duration;
                            }
                        }
                        if (flinger.view.minFlingVelocity > 0 && duration < flinger.view.minFlingVelocity) {
                            duration = (flingCount > 0) ? flinger.view.minFlingVelocity : -flinger.view.minFlingVelocity;
                        } else if (flinger.view.maxFlingVelocity > 0 && duration > flinger.view.maxFlingVelocity) {
                            duration = (flingCount > 0) ? flinger.view.maxFlingVelocity : -flinger.view.maxFlingVelocity;
                        } else {
                            duration = (flingCount > 0) ? duration : -duration;
                        }
                        flinger.scroller.flingUnbounded(flinger.lastFlingPos, duration);
                        // touchMode becomes 2 before the flinger runs from the message queue, so a
                        // touch arriving meanwhile is treated as a touch on a fling.
                        flinger.view.setTouchMode(2);
                        flinger.view.post(flinger);
                        flinger.finished = true;
                    }
                } else {
                    if (!trySpringBack()) {
                        setTouchMode(-1);
                    }
                }
            }
                break;

            default:
                break;
            }

            setPressed(false);
            break;

        default:
            break;
        }

        return true;
    }

    protected abstract void setContentOffsetX2(int offsetX);

    protected abstract void scrollContentBy(int delta);

    protected abstract int getContentOffsetX();

    protected abstract int getContentWidth();

    /**
     * Returns whether a spring started. A left gap springs to 0; otherwise content ending before
     * the right edge springs to width minus contentWidth. Example: width 1080, contentWidth 800,
     * offset 0 give 800 < 1080, so it springs to 280, right-aligned.
     */
    boolean trySpringBack() {
        boolean gonnaSpringBack = false;
        int contentWidth = getContentWidth();
        int offsetX = getContentOffsetX();
        if (offsetX > 0) {
            springTo(0);
            gonnaSpringBack = true;
        } else if ((offsetX + contentWidth) < getWidth()) {
            springTo(getWidth() - contentWidth);
            gonnaSpringBack = true;
        }
        return gonnaSpringBack;
    }

    private void springTo(int offsetX) {
        cancelSpring();

        // The animator and its ContentOffsetUpdateListener are created once; later springs only
        // reset the values, so one listener is added.
        if (springAnimator == null) {
            springAnimator = new ValueAnimator();
            springAnimator.addUpdateListener(new ContentOffsetUpdateListener(this));
        }

        springAnimator.setIntValues(getContentOffsetX(), offsetX);
        // 400 ms per springBackExtra of distance, clamped to 200 to 400 ms. With springBackExtra
        // 128: 64 px gives 200 ms, 32 px gives 100 raised to 200, 256 px gives 800 capped to 400.
        long duration = (long) Math.min(400.0F, (long) ((float) Math.abs(getContentOffsetX() - offsetX)
                / (float) springBackExtra * 400.0F));
        duration = (long) Math.max(200.0F, (long) duration);
        springAnimator.setDuration(duration);
        springAnimator.setInterpolator(new DecelerateInterpolator());
        springAnimator.start();
    }

    private void cancelSpring() {
        if (springAnimator != null && springAnimator.isRunning()) {
            springAnimator.cancel();
        }
    }

    final void setTouchMode(int touchMode) {
        this.touchMode = touchMode;
    }

}
