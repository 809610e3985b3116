/*
 * A vertical LinearLayout that keeps its own vertical scroll between 0 and a maximum set through
 * setScrollMaxHeight, animates to a target with smoothScrollTo, and watches every touch event in
 * dispatchTouchEvent before passing it on unchanged. A drag whose first move is mostly vertical is
 * offered to a nested scrolling parent through the lazily built NestedScrollingChildHelper. An
 * upward fling on release is offered as a pre-fling. Scrolling past the maximum, or flinging
 * upward, calls the presenter's onContentRefresh, so setPresenter must run before either can
 * happen. Key events go to the children before this layout.
 */
package com.MelvaLor.mini.feature.homepage;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.view.NestedScrollingChild;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

public final class HomeContentView extends LinearLayout implements NestedScrollingChild {
    /**
     * Set true on ACTION_DOWN; HomePagePresenter.onLoadTypeChanged reads it to decide whether to
     * post the expand event.
     */
    boolean isTouching;
    /**
     * Upper bound that scrollTo enforces on scrollY; it stays 0 until setScrollMaxHeight runs,
     * which pins the view at scrollY 0.
     */
    private int scrollMaxHeight;
    /**
     * Used here only to abort a running scroller animation when a new gesture starts.
     */
    private Scroller scroller;
    private ValueAnimator scrollAnimator;
    /**
     * Raw screen coordinates of the previous event; raw values don't move when this view scrolls,
     * so the deltas measure the finger alone.
     */
    private int lastRawY;
    private int lastRawX;
    private final int verticalDirection;
    private final int horizontalDirection;
    /**
     * 0 until the first move of a gesture decides it, then 1 for vertical or horizontalDirection
     * (2), kept until the next ACTION_DOWN resets it.
     */
    private int scrollDirection;
    /**
     * Passed to dispatchNestedPreScroll as offsetInWindow, while childScrollOffset is passed as
     * the consumed array.
     */
    private final int[] parentScrollOffset;
    private final int[] childScrollOffset;
    /**
     * Obtained once in the constructor and reused for every gesture.
     */
    private VelocityTracker velocityTracker;
    /**
     * Both fling limits come from ViewConfiguration and are already scaled to the screen density.
     */
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private HomePresenter presenter;
    private android.support.v4.view.NestedScrollingChildHelper scrollingChildHelper;

    public HomeContentView(Context context) {
        super(context);
        this.parentScrollOffset = new int[2];
        this.childScrollOffset = new int[2];
        this.verticalDirection = 1;
        this.horizontalDirection = 2;
        this.scrollDirection = 0;
        this.isTouching = false;
        this.velocityTracker = VelocityTracker.obtain();
        this.scroller = new Scroller(this.getContext());
        ViewConfiguration configuration = ViewConfiguration.get(context);
        this.minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        this.maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        this.setOrientation(VERTICAL);
    }

    /**
     * True at or past the maximum; while the maximum is still 0, it is true at rest.
     */
    public final boolean isScrolledToMax() {
        boolean scrolledToMax;
        if(this.getScrollY() >= this.scrollMaxHeight) {
            scrolledToMax = true;
        } else {
            scrolledToMax = false;
        }

        return scrolledToMax;
    }

    /**
     * Clamps y into [0, scrollMaxHeight], and View.scrollBy also routes through here. With a
     * maximum of 300: y -20 becomes 0; y 350 becomes 300 and calls onContentRefresh; y exactly 300
     * passes without a call.
     */
    @Override
    public final void scrollTo(int x, int y) {
        if(y < 0) {
            y = 0;
        }

        if(y > this.scrollMaxHeight) {
            y = this.scrollMaxHeight;
            this.presenter.onContentRefresh();
        }

        super.scrollTo(x, y);
    }

    public final int getScrollMax() {
        return this.scrollMaxHeight;
    }

    /**
     * Cancelling first keeps a single animator on scrollY. The value runs from the current scrollY
     * to targetY over 300 ms with deceleration, and each frame goes to
     * ContentScrollUpdateListener.
     */
    public final void smoothScrollTo(int targetY) {
        if(this.scrollAnimator != null) {
            this.scrollAnimator.cancel();
        }

        this.scrollAnimator = ValueAnimator.ofInt(new int[]{this.getScrollY(), targetY});
        this.scrollAnimator.setInterpolator(new DecelerateInterpolator());
        this.scrollAnimator.addUpdateListener(new ContentScrollUpdateListener(this));
        this.scrollAnimator.setDuration(300L).start();
    }

    public final void setScrollMaxHeight(int scrollMaxHeight) {
        this.scrollMaxHeight = scrollMaxHeight;
    }

    public final void setPresenter(HomePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Action codes are the MotionEvent constants: 0 down, 1 up, 2 move, 3 cancel. The method
     * always returns the default dispatch result, so children still get every event.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        switch(event.getAction()) {
            case 0:
                // Cleared before the down event is added so that velocity from an earlier gesture
                // doesn't carry over.
                this.velocityTracker.clear();
                if(!this.scroller.isFinished()) {
                    this.scroller.abortAnimation();
                }

                this.velocityTracker.addMovement(event);
                this.lastRawY = (int)event.getRawY();
                this.lastRawX = (int)event.getRawX();
                this.scrollDirection = 0;
                this.isTouching = true;
                break;
            case 1:
            case 3:
                this.velocityTracker.addMovement(event);
                // Velocity in pixels per second, capped at maxFlingVelocity, and cancel is handled
                // like up. A negative Y is the finger moving up: with -2500 and a minimum of 150,
                // the parent gets +2500 as a pre-fling, then the refresh call follows.
                this.velocityTracker.computeCurrentVelocity(1000, (float)this.maxFlingVelocity);
                int velocityY = (int)this.velocityTracker.getYVelocity();
                if(Math.abs(velocityY) > this.minFlingVelocity && velocityY < 0) {
                    this.dispatchNestedPreFling(0.0F, (float)(-velocityY));
                    this.presenter.onContentRefresh();
                }

                this.invalidate();
                break;
            case 2:
                this.velocityTracker.addMovement(event);
                int rawY = (int)event.getRawY();
                int rawX = (int)event.getRawX();
                // A positive deltaY means the finger moved down since the last event.
                int deltaY = rawY - this.lastRawY;
                int deltaX = rawX - this.lastRawX;
                this.lastRawY = rawY;
                this.lastRawX = rawX;
                // The direction locks on the first move: deltaY 12 and deltaX -5 gives vertical,
                // and a tie also counts as vertical. Later moves keep that choice even if they
                // turn sideways.
                if(this.scrollDirection == 0) {
                    if(Math.abs(deltaY) >= Math.abs(deltaX)) {
                        this.scrollDirection = 1;
                    } else {
                        this.scrollDirection = this.horizontalDirection;
                    }
                }

                if(this.scrollDirection == 1) {
                    // Vertical moves are offered to the nested scrolling parent; the consumed part is not used here.
                    if(this.startNestedScroll(2) && this.dispatchNestedPreScroll(0, deltaY, this.childScrollOffset, this.parentScrollOffset)) {
                    }
                }
        }

        return super.dispatchTouchEvent(event);
    }

    /**
     * Created on first use and enabled at once, so nested scrolling is on before any caller
     * enables it; the NestedScrollingChild methods below only forward to this helper.
     */
    private android.support.v4.view.NestedScrollingChildHelper getScrollingChildHelper() {
        if(this.scrollingChildHelper == null) {
            this.scrollingChildHelper = new android.support.v4.view.NestedScrollingChildHelper(this);
            this.scrollingChildHelper.setNestedScrollingEnabled(true);
        }

        return this.scrollingChildHelper;
    }

    @Override
    public final void setNestedScrollingEnabled(boolean enabled) {
        this.getScrollingChildHelper().setNestedScrollingEnabled(enabled);
    }

    @Override
    public final boolean isNestedScrollingEnabled() {
        return this.getScrollingChildHelper().isNestedScrollingEnabled();
    }

    @Override
    public final boolean startNestedScroll(int axes) {
        return this.getScrollingChildHelper().startNestedScroll(axes);
    }

    @Override
    public final void stopNestedScroll() {
        this.getScrollingChildHelper().stopNestedScroll();
    }

    @Override
    public final boolean hasNestedScrollingParent() {
        return this.getScrollingChildHelper().hasNestedScrollingParent();
    }

    @Override
    public final boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return this.getScrollingChildHelper().dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public final boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return this.getScrollingChildHelper().dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public final boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return this.getScrollingChildHelper().dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public final boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return this.getScrollingChildHelper().dispatchNestedPreFling(velocityX, velocityY);
    }

    /**
     * The children get the event first; the LinearLayout's own dispatch runs only when none of
     * them handles it.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = false;

        // Once one child handles the event, the short-circuit on handled stops the later children
        // from seeing it.
        for(int index = 0; index < this.getChildCount(); ++index) {
            if(handled || this.getChildAt(index).dispatchKeyEvent(event)) {
                handled = true;
            }
        }

        if(!handled) {
            handled = super.dispatchKeyEvent(event);
        }

        return handled;
    }
}
