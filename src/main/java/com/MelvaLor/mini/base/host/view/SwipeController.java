/*
 * Drives swipe-back for a host view: a rightward drag scrolls the host to negative scrollX, and on
 * release a Scroller settles it fully off to the right or back to zero. onInterceptTouch decides
 * whether to take a gesture; canScroll vetoes it when a touched child is scrolled or a Scrollable
 * declines. onTouch then follows the finger, and finishSwipe picks the outcome. The owning view
 * must call computeScroll, onScrollChanged and drawShadow from its own hooks. A completed back
 * swipe posts a ScrollFinishTask on the main looper.
 */
package com.MelvaLor.mini.base.host.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import com.MelvaLor.mini.infoflow.framework.NamedHandler;

/**
 * swipe-back controller for a content view<br/>
 *
 * in ScrollMode.NORMAL the view is scrolled by a scroller and the view
 * behind it is drawn with a shadow<br/>
 */
public class SwipeController {
    /** all the scrolling is finished */
    protected static final int STATE_FINISHED = 0;

    /** drag gesture */
    protected static final int STATE_DRAG = 1;

    /** anim scrolling */
    protected static final int STATE_FLING = 2;

    // gesture params
    private int minFlingDistance;

    /**
     * 400 dp per second in pixels; a release must be faster than this to count as a fling.
     */
    private int minFlingVelocity;

    /**
     * Caps the velocity measured on release.
     */
    private int maxFlingVelocity;

    /**
     * A drag needs more horizontal travel than this; vertical travel beyond it can block the
     * gesture.
     */
    private int touchSlop;

    /**
     * 2 dp in pixels: a settle touched within this distance of its end is finished rather than
     * grabbed.
     */
    private int edgeSlop;

    // shadow card table params ---------------------------------------
    private static final int DEFAULT_SHADOW_WIDTH = 25;

    private static final int DEFAULT_DARK_COLOR = 0x14000000;

    private static final int DEFAULT_SHADOW_START = 0x33111111;

    private static final int DEFAULT_SHADOW_END = 0x0;

    private static final int DEFAULT_ALPHA = 0xff;

    /**
     * Width of the edge gradient strip, 25 dp in pixels.
     */
    private int shadowWidth;

    // status
    public ViewCallback listener;

    /**
     * The view drawn behind the host while swiping; null when wrapView returned the host itself.
     */
    View contentView;

    /**
     * Holds the scrollX of the view canScroll last examined; it is reset on each call, and a
     * positive value vetoes the swipe.
     */
    private int accumulatedScroll;

    /**
     * Set by canScroll when the touched chain reaches a Scrollable; that view's own answer goes
     * into pagerCanScroll.
     */
    private boolean childIsPager;

    private boolean pagerCanScroll;

    /**
     * The last view under the finger seen by canScroll; it is sent a cancel once the swipe takes
     * over.
     */
    private View touchTarget;

    private float downX;

    private float downY;

    private float lastX;

    private float dragRatio;

    /**
     * Fraction of the width scrolled away, 0 at rest and 1 fully off; it sets the shadow alpha.
     */
    private float scrollRatio;

    /**
     * One of STATE_FINISHED, STATE_DRAG or STATE_FLING.
     */
    private int state = 0;

    private Scroller scroller;

    private VelocityTracker velocityTracker;

    private GradientDrawable shadowGradient;

    private Drawable shadowColor;

    private int[] gradientColors = new int[] { DEFAULT_SHADOW_START, DEFAULT_SHADOW_END };

    /**
     * Fixed settle length in milliseconds, whatever the distance left.
     */
    private int duration = 700;

    /**
     * True once this controller owns the current gesture; interception then returns true until up
     * or cancel.
     */
    private boolean dragging = false;

    /**
     * True once the gesture has been ruled out; moves are not examined again until the next down.
     */
    private boolean blocked = false;

    /**
     * Set when a release sends the view fully away, so that resetScroll posts the finish task.
     */
    private boolean needsRestore = false;

    private View hostView;

    private NamedHandler handler;

    /* package */int mode;

    public SwipeController(View view) {
        hostView = view;
        handler = new NamedHandler(getClass().getName(), Looper.getMainLooper());
        ViewConfiguration configuration = ViewConfiguration.get(view.getContext());
        float density = view.getContext().getResources().getDisplayMetrics().density;
        touchSlop = configuration.getScaledTouchSlop();
        // With density 2.0 this is 800 px/s.
        minFlingVelocity = (int) (400 * density);
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        // Reuses the 25 dp shadow width as the minimum fling distance: 50 px at density 2.0.
        minFlingDistance = (int) (DEFAULT_SHADOW_WIDTH * density);
        edgeSlop = (int) (2 * density);
        scroller = new Scroller(view.getContext());
        // Sixty percent of the platform's scroll friction.
        scroller.setFriction(ViewConfiguration.getScrollFriction() * 0.6f);
        mode = ScrollMode.NORMAL;

        shadowWidth = (int) ((float) DEFAULT_SHADOW_WIDTH * density);
        shadowGradient = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT,
                gradientColors);
        shadowGradient.setGradientType(GradientDrawable.RECTANGLE);

        shadowColor = new ColorDrawable(DEFAULT_DARK_COLOR);
    }

    /**
     * compute scrolling
     */
    public final void computeScroll() {
        // Only NORMAL mode scrolls the host.
        if (mode != ScrollMode.NORMAL) {
            return;
        }

        // While the Scroller runs, each frame applies its position and asks for another redraw,
        // which keeps computeScroll being called.
        if (scroller.computeScrollOffset()) {
            hostView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            hostView.postInvalidate();
        } else {
            // After a settle ends, state goes back to rest and, after a completed back swipe, the
            // finish task is posted.
            if (state == STATE_FLING) {
                resetScroll();
            }
        }
    }

    /**
     * track on scroll changed
     */
    public void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        if (mode == ScrollMode.NORMAL) {
            // With width 1080 and left -540, the ratio is 0.5, giving the shadow half alpha.
            scrollRatio = (float) Math.abs(left) / (float) hostView.getMeasuredWidth();
        }
    }

    /**
     * measure and lay out the content view while it is hidden, and build its
     * drawing cache
     */
    public final void layoutContent(int width, int height) {
        if (mode == ScrollMode.NORMAL) {
            measureContent(width, height);
        }
    }

    private void measureContent(int width, int height) {
        View subView = contentView;
        // The back view is measured and laid out at exactly the host's size only while it is GONE
        // and its size is stale or a layout was requested.
        if (subView != null
                && subView.getVisibility() == View.GONE
                && (width != subView.getMeasuredWidth() || height != subView.getMeasuredHeight() || subView
                        .isLayoutRequested())) {
            subView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            subView.layout(0, 0, width, height);
            subView.invalidate();
        }

        if (subView != null) {
            // The cache is rebuilt on every call while the view exists, so that drawShadow can
            // draw a bitmap.
            subView.buildDrawingCache();
        }
    }

    /**
     * trace ongoing touch event, try to find gesture type
     */
    public final boolean onInterceptTouch(MotionEvent event) {
        boolean intercepted = false;

        int action = event.getAction();
        // Up or cancel ends interception for the gesture: flags clear, the tracker is recycled,
        // and nothing is intercepted.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            dragging = false;
            blocked = false;
            if (velocityTracker != null) {
                velocityTracker.recycle();
                velocityTracker = null;
            }
            return intercepted;
        }

        // After the down, a gesture already taken is intercepted at once and a blocked one is
        // passed on without further checks.
        if (action != MotionEvent.ACTION_DOWN) {
            if (dragging) {
                return true;
            }
            if (blocked) {
                return false;
            }
        }

        float x = event.getX();
        float y = event.getY();
        int fixX;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                lastX = downX;
                // A touch during a settle: if 2 dp or less remain, the settle finishes at once and
                // the touch goes to the children; otherwise the scroll stops where it is and the
                // drag continues from there.
                if (state == STATE_FLING) {
                    this.scroller.computeScrollOffset();
                    fixX = Math.abs(this.scroller.getFinalX() - this.scroller.getCurrX());
                    if (fixX <= edgeSlop) {
                        // the fling is nearly done, finish it now
                        resetScroll();
                        return intercepted;
                    } else {
                        if (!this.scroller.isFinished()) {
                            this.scroller.abortAnimation();
                        }
                        dragging = true;
                        state = STATE_DRAG;
                    }
                } else {
                    dragging = false;
                }
                blocked = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - downX;
                float adx = Math.abs(dx);
                lastX = x;
                float ady = Math.abs(y - downY);
                // Only rightward movement can start a swipe; leftward movement blocks the gesture.
                if (dx > 0) {
                    // we only allow check canScroll when dragging right
                    if (canScroll(hostView, false, (int) x, (int) y)) {
                        // Needs horizontal travel beyond touchSlop and more than 4/3 of the
                        // vertical travel: with dx 40, dy 25 starts a drag (30 > 25) but dy 30
                        // does not (30 <= 30). A move that is not yet horizontal enough blocks
                        // only when its vertical travel passes the slop; otherwise more moves are
                        // awaited.
                        if (adx <= touchSlop || adx * 0.75f <= ady) {
                            if (ady > touchSlop) {
                                blocked = true;
                            }

                            break;
                        }
                        // Builds the back view before the first scroll so that drawShadow has it.
                        prepareContent();
                        dragging = true;

                        state = STATE_DRAG;
                    } else {
                        blocked = true;
                    }
                } else if (dx < 0) {
                    // drag right to left, skip
                    blocked = true;
                }
                break;
        }

        // While dragging, every intercepted event sends a synthetic cancel to the child last found
        // under the finger, until finishSwipe clears it.
        if (dragging && touchTarget != null) {
            MotionEvent cancel = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0);
            touchTarget.dispatchTouchEvent(cancel);
        }

        // Fed during interception too, so the release velocity includes moves seen before the drag
        // began.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        intercepted = dragging;
        return intercepted;
    }

    /**
     * check if current view can scroll (by taking consider its subviews)
     */
    private boolean canScroll(View view, boolean checkV, int x, int y) {
        boolean ret = true;
        // Reset on every call, so the checks below see only this view's scrollX and not a running
        // total.
        if (accumulatedScroll != 0) {
            accumulatedScroll = 0;
        }
        if (checkV) {
            touchTarget = view;

            // check pager, pager will do its judgement and eat the gesture
            if (view instanceof Scrollable) {
                this.childIsPager = true;
                pagerCanScroll = ((Scrollable) view).canScroll();
                return pagerCanScroll;
            }

            this.childIsPager = false;
            accumulatedScroll += view.getScrollX();
            // A positive horizontal scroll on any visited child refuses the swipe.
            if (accumulatedScroll > 0) {
                return false;
            }
        }

        if (view instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view;
            int scrollX = view.getScrollX();
            int scrollY = view.getScrollY();
            // Converts the point into this group's content coordinates, then hit-tests the
            // children from the topmost down, continuing through overlapping children while none
            // objects.
            x += scrollX;
            y += scrollY;
            View child;
            Rect rect = new Rect();
            int childCount = parent.getChildCount();
            for (int i = childCount - 1; i >= 0; i--) {
                child = parent.getChildAt(i);
                child.getHitRect(rect);
                if (!rect.contains(x, y)) {
                    continue;
                }
                // The child's own return value is ignored; only the fields it leaves set decide.
                canScroll(child, true, x - child.getLeft(), y - child.getTop());
                if (childIsPager && !pagerCanScroll) {
                    return false;
                }
                if (accumulatedScroll > 0) {
                    return false;
                }
            }
            return true;
        } else {
            // A leaf reached in the descent passes unless scrolled; the host itself as a leaf
            // never allows a swipe.
            if (!checkV || accumulatedScroll > 0) {
                ret = false;
            }
            return ret;
        }
    }

    /**
     * on content touch event, deal with dragging and releasing
     */
    public final boolean onTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN
                && event.getEdgeFlags() != 0) {
            // touches starting at an edge are not handled
            return false;
        }

        boolean ret = true;
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        int action = event.getAction();

        float x = event.getX();
        float y = event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any running settle where it is.
                if (!this.scroller.isFinished()) {
                    this.scroller.abortAnimation();
                }
                downX = x;
                downY = y;
                lastX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    float dx = x - downX;
                    float adx = Math.abs(dx);
                    float ady = Math.abs(y - downY);
                    // Same start rule as interception: rightward, beyond touchSlop, and more than
                    // 4/3 of the vertical travel.
                    if (dx > 0 && adx > touchSlop && adx * 0.75f > ady) {
                        // Resetting lastX here makes the first scroll step start from this point,
                        // so the slop distance is not applied to the view.
                        lastX = x;
                        dragging = true;
                        state = STATE_DRAG;
                        prepareContent();
                    }
                }

                if (dragging) {

                    // A finger moving right gives a negative delta, which scrolls the content
                    // right.
                    float deltaX = lastX - x;
                    lastX = x;
                    float currentX = hostView.getScrollX();
                    float expect = currentX + deltaX;
                    float left = -hostView.getMeasuredWidth();
                    // Keeps scrollX within -width to 0: with width 1080, scrollX -1000 and delta
                    // -200, the expected -1200 is cut to a delta of -80.
                    if (expect > 0) {
                        deltaX = 0 - currentX;
                    } else if (expect < left) {
                        deltaX = left - currentX;
                    }
                    // The cast drops the fraction of each step, since lastX has already moved by
                    // the full amount.
                    int iDeltaX = (int) deltaX;

                    if (mode == ScrollMode.NORMAL) {
                        if (iDeltaX != 0) {
                            hostView.scrollBy(iDeltaX, 0);
                        }
                    } else {

                        // Outside NORMAL mode nothing scrolls; only the dragged share of the width
                        // is recorded.
                        dragRatio = Math.abs(lastX - downX) / (float) hostView.getMeasuredWidth();
                    }
                    hostView.invalidate();
                }

                break;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    float dx = x - downX;
                    // Pixels per second, capped at maxFlingVelocity; a positive value means moving
                    // right.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int xVelocity = (int) velocityTracker.getXVelocity();
                    finishSwipe(dx, xVelocity, true);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    float dx = x - downX;
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int xVelocity = (int) velocityTracker.getXVelocity();
                    finishSwipe(dx, xVelocity, false);
                }
                break;
            default:
                break;
        }

        return ret;
    }

    private void prepareContent() {
        // Cleared so that a drag released back to rest does not post the finish task.
        needsRestore = false;

        if (mode == ScrollMode.NORMAL) {
            // If wrapView returns the host itself, there is no back view, and drawShadow paints
            // only the edge gradient.
            contentView = listener.wrapView(hostView);
            if (contentView == hostView) {
                contentView = null;
            } else {
                measureContent(hostView.getMeasuredWidth(), hostView.getMeasuredHeight());
            }
        } else {
            dragRatio = 0;
        }
    }

    private void finishSwipe(float dx, int xVelocity, boolean cancel) {
        // Ends the gesture: the touched child is forgotten and the interception flags clear.
        touchTarget = null;
        dragging = false;
        blocked = false;

        if (mode == ScrollMode.NORMAL) {
            // goBackward scrolls the view fully out to the right
            boolean goBackward;
            if (!cancel) {
                int absVx = Math.abs(xVelocity);

                // A fling needs more than 25 dp of travel and more than 400 dp/s; its direction
                // then decides. Otherwise the view goes back only if more than half its width is
                // uncovered: with width 1080, scrollX -600 goes and -500 returns.
                if (Math.abs(dx) > minFlingDistance && absVx > minFlingVelocity) {
                    // a fling decides by its direction
                    goBackward = xVelocity >= 0;
                } else {
                    // otherwise decide by how far the view was dragged
                    goBackward = Math.abs(hostView.getScrollX()) > hostView
                            .getMeasuredWidth() / 2;
                }
            } else {
                // A cancelled gesture always settles back to zero.
                goBackward = false;
            }

            needsRestore = goBackward;
            int current = hostView.getScrollX();
            int target = goBackward ? -hostView.getMeasuredWidth() : 0;

            // A new settle starts only while the scroller is idle.
            if (this.scroller.isFinished()) {
                int duration = this.duration;
                int delta = target - current;
                state = STATE_FLING;

                // Takes 700 ms whatever the distance: from scrollX -600 to -1080 the delta is
                // -480.
                this.scroller.startScroll(current, 0, delta, 0, duration);
                hostView.invalidate();
            }
        }
    }

    private void resetScroll() {
        // Returns the controller to rest; the finish task is posted only after a completed back
        // swipe.
        state = STATE_FINISHED;
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        if (needsRestore) {
            // Posted rather than run inline, so it runs after the current scroll or touch handling
            // has returned.
            handler.post(new ScrollFinishTask(this));
        }
    }

    public void drawShadow(Canvas canvas, Rect rect) {
        if (mode == ScrollMode.NORMAL) {
            int translation = hostView.getScrollX();
            // Drawing happens only while the host is scrolled right, that is, with negative
            // scrollX.
            if (translation < 0) {
                // Alpha falls from 255 at rest to 0 when fully away; at half the width it is 127.
                int alpha = (int) ((1.0f - scrollRatio) * DEFAULT_ALPHA);

                int height = hostView.getMeasuredHeight();
                View preView = contentView;

                if (preView != null) {

                    canvas.save();
                    // Shifts by the scroll amount and clips to the uncovered strip, -translation
                    // pixels wide.
                    canvas.translate(translation, 0);

                    canvas.clipRect(0, 0, -translation, height);

                    // Uses the bitmap built by measureContent, and draws the view directly when
                    // there is no cache.
                    if (preView.getDrawingCache() != null) {
                        canvas.drawBitmap(preView.getDrawingCache(), 0, 0, null);
                    } else {
                        preView.draw(canvas);
                    }
                    // The dark fill over the back view fades with the same alpha as the edge
                    // gradient.
                    shadowColor.setAlpha(alpha);
                    shadowColor.setBounds(0, 0, -translation, height);
                    shadowColor.draw(canvas);
                    canvas.restore();

                }
                shadowGradient.setAlpha(alpha);
                // The gradient fills the shadowWidth pixels just left of x = 0 on the canvas as
                // given.
                shadowGradient.setBounds(-shadowWidth, 0, 0, height);
                shadowGradient.draw(canvas);
            }

        }
    }
}
