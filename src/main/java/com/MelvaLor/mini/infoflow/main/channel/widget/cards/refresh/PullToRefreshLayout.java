/*
 * Vertical LinearLayout that keeps a header view above its content child and reveals it by
 * scrolling itself to negative Y as the user drags down from the top. onInterceptTouchEvent
 * decides when a drag begins. onTouchEvent maps finger movement to scroll and steps through the
 * int state machine, and applyState carries out each state's scrolling and posted tasks. A release
 * past the header's threshold, or requestRefresh, opens the header and calls the listener;
 * stopRefresh or the reset task returns it to state 0. setHeaderLayout must be called before
 * measuring, layout or touch handling, since those read the header.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.cards.refresh;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

public abstract class PullToRefreshLayout extends LinearLayout {
    /**
     * Set from the silent argument of requestRefresh; a user release and the reset task clear it.
     */
    public boolean autoRefresh;
    private boolean scrollWhileRefreshing;
    Runnable hideRunnable;
    private View contentView;
    private float touchSlop;
    private boolean pullToRefreshEnabled = true;
    /**
     * 0 idle, 1 pulled under the refresh threshold, 2 pulled past it, 3 refresh from a release, 4
     * requested refresh, 5 stopping; 3 to 5 count as refreshing.
     */
    int state = 0;
    /**
     * Once set, onInterceptTouchEvent takes every following non-down event from the content.
     */
    boolean dragging;
    Interpolator interpolator = new AccelerateDecelerateInterpolator();
    /**
     * onInterceptTouchEvent advances this only when a drag starts, so until then its move deltas
     * are measured from the down point.
     */
    private float lastX;
    private float lastY;
    private float downY;
    private float downX;
    /**
     * Scroll offset at the gesture start; drag scroll is added to it, so a gesture that begins
     * with the header open continues from there.
     */
    private int startScrollY;
    public boolean fullPullEnabled = true;
    /**
     * Set when release-to-refresh is armed or a stop is under way; while set, a reset closes fully
     * to 0 and content scroll does not collapse the header.
     */
    private boolean pendingRefresh = false;
    /**
     * True while the finger pushes a partly shown header back up; moves then follow the finger one
     * to one, without damping.
     */
    private boolean bannerPulled = false;
    private SmoothScrollRunnable scroller;
    private float lastTouchY = 0.0f;
    /**
     * While true, smoothScrollTo does nothing, so state changes do not animate the scroll.
     */
    private boolean autoScrollLocked;
    HeaderLayout header;
    PullRefreshListener callback;
    private Runnable resetRunnable;
    /**
     * -1 means none; it returns to -1 once onRefresh is delivered.
     */
    int requestDetailType;

    public PullToRefreshLayout(Context context, View refreshChild) {
        super(context);
        this.requestDetailType = -1;
        this.resetRunnable = new ResetStateRunnable(this);
        this.hideRunnable = new HideHeaderRunnable(this);
        setOrientation(1);
        this.contentView = refreshChild;
        addView(this.contentView, -1, -1);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Even when the scaled slop is tiny, a drag still needs a move of more than 5 px before it
        // starts.
        this.touchSlop = Math.max(this.touchSlop, 5.0f);
        setScrollingWhileRefreshingEnabled(true);
    }

    public void setHeaderLayout(HeaderLayout headerLayout) {
        this.header = headerLayout;
        // The header is added after the content at its own height; onLayout then puts it above the
        // top edge.
        addView(this.header.getView(), -1, this.header.getSize());
    }

    public final void setScrollingWhileRefreshingEnabled(boolean enabled) {
        this.scrollWhileRefreshing = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!this.pullToRefreshEnabled) {
            return false;
        }
        int action = event.getAction();
        // Up or cancel always ends the drag and leaves the event to the children.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            this.dragging = false;
            return false;
        }
        // During a drag every later event is taken, so the content never sees the rest of the
        // gesture.
        if (action != MotionEvent.ACTION_DOWN && this.dragging) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The down point is recorded only when a pull could start; startScrollY and
                // lastTouchY are kept for every down.
                if (isContentAtTop() || isInRefreshState()) {
                    this.downY = event.getY();
                    this.lastY = this.downY;
                    this.downX = event.getX();
                    this.lastX = this.downX;
                    this.dragging = false;
                }
                this.startScrollY = getScrollY();
                this.lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // With scrolling blocked during a refresh, moves are taken so the content cannot
                // scroll.
                if (!this.scrollWhileRefreshing && isInRefreshState()) {
                    return true;
                }
                boolean isRefreshAndScrolledUp = isInRefreshState() && getScrollY() < 0;
                boolean isContentTop = isContentAtTop();
                float y = event.getY();
                float x = event.getX();
                float diffY = y - this.lastY;
                float diffX = x - this.lastX;
                boolean isVerticalScroll = Math.abs(diffY) > Math.abs(diffX);
                // A drag starts at the top, or while refreshing with the header open, after a
                // mostly vertical move beyond the slop that goes down by at least 1 px; while
                // refreshing with the header open an upward move also counts, so the open header
                // can be pushed back.
                if ((isContentTop || isRefreshAndScrolledUp) && Math.abs(diffY) > this.touchSlop && isVerticalScroll && (diffY >= 1.0f || isRefreshAndScrolledUp)) {
                    this.lastY = y;
                    this.lastX = x;
                    this.dragging = true;
                    // Subclass hook for a drag begun at scroll 0 during a refresh.
                    if (this.startScrollY == 0 && isInRefreshState()) {
                        onRefreshStart();
                    }
                }
                // For a pullable header, an upward move at the top while the header is partly
                // shown becomes a banner push, handled in onTouchEvent.
                if (this.header.isPullable() && isVerticalScroll) {
                    boolean up = this.lastTouchY - event.getY() > 0.0f;
                    if (isContentTop && up && getScrollY() < 0) {
                        this.bannerPulled = true;
                        this.dragging = true;
                    }
                    break;
                }
                break;
        }
        return this.dragging;
    }

    public void onRefreshStart() {
    }

    private boolean isContentAtTop() {
        return this.contentView instanceof ScrollableContent ? ((ScrollableContent) this.contentView).isAtTop() : false;
    }

    private boolean isInRefreshState() {
        return this.state == 3 || this.state == 4 || this.state == 5;
    }

    public void setIsPullToRefreshEnabled(boolean enabled) {
        this.pullToRefreshEnabled = enabled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!this.pullToRefreshEnabled) {
            return false;
        }
        if (!this.scrollWhileRefreshing && isInRefreshState()) {
            return true;
        }
        // A down that carries edge flags is refused.
        if (event.getAction() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) {
            return false;
        }
        boolean handled = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isContentAtTop()) {
                    this.downY = event.getY();
                    this.lastY = this.downY;
                    this.downX = event.getX();
                    this.lastX = this.downX;
                    handled = true;
                    break;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                // On release, state 2 becomes a user refresh (state 3), a refresh state closes the
                // header to 0, and any other state resets to 0.
                if (this.dragging) {
                    this.dragging = false;
                    if (this.state == 2) {
                        this.autoRefresh = false;
                        setState(3);
                    } else if (isInRefreshState()) {
                        animateScrollTo(0);
                    } else {
                        setState(0);
                    }
                    handled = true;
                }
                if (this.bannerPulled) {
                    this.bannerPulled = false;
                    // A banner push released with the header open no more than banner height snaps
                    // closed to 0.
                    if (getScrollY() < 0 && Math.abs(getScrollY()) <= this.header.getBannerHeight()) {
                        animateScrollTo(0);
                        break;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.dragging) {
                    this.lastY = event.getY();
                    this.lastX = event.getX();
                    int headerHeight = getHeaderSize();
                    float scrollY = getScrollY();
                    // The drag is divided by 1.8 plus up to about 0.2 more as the pull nears full
                    // header height, so resistance grows; e.g. 180 px of finger travel at divisor
                    // 1.8 scrolls 100 px.
                    float pullRatio = Math.min((Math.abs(scrollY) - this.header.getBannerHeight()) / headerHeight, 1.0f);
                    float scrollDistance = 1.8f + (pullRatio * 0.20000005f);
                    float yDiff = this.downY - this.lastY;
                    // Outside a refresh only downward travel counts, so this drag cannot push the
                    // layout above its starting scroll.
                    if (!isInRefreshState()) {
                        yDiff = Math.min(yDiff, 0.0f);
                    }
                    int newScrollY = Math.round(yDiff / scrollDistance);
                    // The result stays at or below 0 and is then clamped to the maximum pull.
                    setHeaderScroll(Math.min(0, this.startScrollY + newScrollY));
                    if (newScrollY != 0) {
                        updateHeaderProgress();
                        if (!isInRefreshState()) {
                            // The threshold is refresh progress times the non-banner height,
                            // compared with the previous frame's scroll past the banner; e.g.
                            // height 200 and progress 0.5 give 100, so 80 px sets state 1 and then
                            // 120 px sets state 2.
                            int headerHeightPx = Math.round(headerHeight * this.header.getRefreshProgress());
                            float totalScrollHeight = this.header.getBannerHeight() + scrollY;
                            if (this.state != 1 && headerHeightPx >= Math.abs(totalScrollHeight)) {
                                setState(1);
                            } else if (this.state == 1 && headerHeightPx < Math.abs(totalScrollHeight)) {
                                setState(2);
                            }
                        }
                    }
                    handled = true;
                }
                if (this.bannerPulled) {
                    this.lastY = event.getY();
                    // The scroll follows the finger exactly, from startScrollY.
                    int diffY = (int) (this.downY - this.lastY);
                    int i = diffY + this.startScrollY;
                    scrollTo(getScrollX(), i);
                    // Once pushed past the top, the header closes, a copy of the event sent as a
                    // down hands the gesture to the children, and the drag ends.
                    if (getScrollY() > 0) {
                        this.bannerPulled = false;
                        if (getScrollY() != 0) {
                            animateScrollTo(0);
                        }
                        MotionEvent newEvent = MotionEvent.obtain(event);
                        newEvent.setAction(0);
                        super.dispatchTouchEvent(newEvent);
                        this.dragging = false;
                    }
                    // The push stops at full banner height; later moves skip this branch.
                    if (getScrollY() <= (-this.header.getBannerHeight())) {
                        this.bannerPulled = false;
                        break;
                    }
                }
                break;
        }
        return handled;
    }

    final void setState(int stateValue) {
        applyState(stateValue, null);
    }

    /**
     * The new state is stored before its effect runs; state 1 and unknown values only record it.
     */
    private void applyState(int state, Object data) {
        this.state = state;
        switch (this.state) {
            case 0:
                this.dragging = false;
                this.header.resetHeader();
                if (this.header.isPullable()) {
                    // Decides whether the header settles at banner height or scrolls fully back
                    boolean apply;
                    float distance = this.lastY - this.downY;
                    if (this.state != 5) {
                        int bannerHeight = this.header.getBannerHeight();
                        // Half the banner height, with integer division, is the bound: with banner
                        // 100 the header rests at -100 if the finger moved down 50 px or more, or
                        // if scroll changed by less than 50 px since the down; a pending refresh
                        // instead closes it to 0 and clears the flag.
                        apply = (distance >= bannerHeight / 2) || Math.abs(this.startScrollY - getScrollY()) < bannerHeight / 2;
                    } else {
                        apply = false;
                    }
                    if (apply && !this.pendingRefresh) {
                        this.bannerPulled = false;
                        animateScrollTo(-this.header.getBannerHeight());
                    } else {
                        this.pendingRefresh = false;
                        animateScrollTo(0);
                    }
                } else {
                    this.pendingRefresh = false;
                    animateScrollTo(0);
                }
                // The delay equals the 250 ms scroll duration; the task does nothing if a new drag
                // has started by then.
                if (this.header.hasPendingReset()) {
                    postDelayed(new HeaderResetRunnable(this), 250);
                    break;
                }
                break;
            case 1:
            default:
                break;
            case 2:
                this.pendingRefresh = true;
                break;
            case 3:
                // A release whose refresh level starts nothing goes straight back to idle.
                if (!this.triggerRefresh(false)) {
                    setState(0);
                    break;
                }
                break;
            case 4:
                // A requested refresh opens the header whatever the level.
                this.triggerRefresh(true);
                break;
            case 5:
                boolean refreshing = false;
                boolean immediate = false;
                // Only a RefreshParams argument marks a pending refresh and sets the flags;
                // otherwise both stay false.
                if (data instanceof RefreshParams) {
                    this.pendingRefresh = true;
                    refreshing = ((RefreshParams) data).refreshing;
                    immediate = ((RefreshParams) data).immediate;
                }
                if (this.header != null) {
                    this.header.setRefreshing(refreshing);
                }
                // Any earlier reset is removed first so only one is queued; an immediate reset
                // runs on the next loop, otherwise after one second.
                removeCallbacks(this.resetRunnable);
                if (immediate) {
                    post(this.resetRunnable);
                    break;
                } else {
                    postDelayed(this.resetRunnable, 1000);
                    break;
                }
        }
    }

    /**
     * Returns whether a refresh path ran. Level 1 or an immediate request scrolls to the refresh
     * area and calls onRefresh when the scroll ends, with a 20 s timeout that stops the refresh;
     * level 2 calls onPrepareRefresh and resets at once.
     */
    private boolean triggerRefresh(boolean immediate) {
        boolean startedRefresh = true;
        int refreshLevel = this.header.getRefreshLevel();
        if (refreshLevel == 1 || immediate) {
            this.header.prepareRefresh();
            smoothScrollTo(-getHeaderRefreshAreaHeight(), getPullToRefreshScrollDuration(), new RefreshCompleteCallback(this));
            removeCallbacks(this.hideRunnable);
            postDelayed(this.hideRunnable, 20000L);
        } else if (refreshLevel == 2) {
            if (this.callback != null) {
                this.callback.onPrepareRefresh();
            }
            removeCallbacks(this.resetRunnable);
            post(this.resetRunnable);
        } else {
            startedRefresh = false;
        }
        return startedRefresh;
    }

    private int getHeaderRefreshAreaHeight() {
        return this.header.getRefreshAreaHeight();
    }

    public final void setCallback(PullRefreshListener callback) {
        this.callback = callback;
    }

    /**
     * Acts only in states 3 to 5; it enters state 5 with an immediate reset, so the layout returns
     * to idle on the next loop and the timeout is cancelled.
     */
    public final void stopRefresh(boolean refreshing) {
        if (isInRefreshState()) {
            RefreshParams param = new RefreshParams((byte) 0);
            param.refreshing = refreshing;
            param.immediate = true;
            applyState(5, param);
        }
    }

    protected final void animateScrollTo(int endValue) {
        smoothScrollTo(endValue, getPullToRefreshScrollDuration(), null);
    }

    /**
     * The removed frame never runs, so its finish listener is not called.
     */
    public final void cancelScroll() {
        if (this.scroller != null) {
            SmoothScrollRunnable runnable = this.scroller;
            runnable.running = false;
            runnable.layout.removeCallbacks(runnable);
        }
    }

    /**
     * When already at the target, nothing is posted and the listener is not called.
     */
    private final void smoothScrollTo(int targetY, long duration, ScrollFinishListener listener) {
        if (!this.autoScrollLocked) {
            cancelScroll();
            int scrollY = getScrollY();
            if (scrollY != targetY) {
                this.scroller = new SmoothScrollRunnable(this, scrollY, targetY, duration, listener);
                if (0 > 0) {
                    postDelayed(this.scroller, 0);
                } else {
                    post(this.scroller);
                }
            }
        }
    }

    private long getPullToRefreshScrollDuration() {
        return 250L;
    }

    /**
     * Progress is the scroll past the banner over the non-banner height: size 300, banner 100 and
     * scrollY -200 give 100 / 200 = 0.5; until the banner is fully shown it is 0.
     */
    void updateHeaderProgress() {
        if (this.header != null) {
            int scrollY = getScrollY() + this.header.getBannerHeight();
            if (scrollY > 0) {
                scrollY = 0;
            }
            this.header.onPullProgress((float) Math.abs(scrollY) / getHeaderSize());
        }
    }

    /**
     * Ignored while refreshing or dragging; the silent flag goes to autoRefresh and the detail
     * type is kept for getRequestDetailType.
     */
    public final void requestRefresh(boolean silent, int detailType) {
        if (!isInRefreshState() && !this.dragging) {
            this.autoRefresh = silent;
            this.requestDetailType = detailType;
            setState(4);
        }
    }

    public int getRequestDetailType() {
        return this.requestDetailType;
    }

    private void setHeaderScroll(int y) {
        scrollToClamped(y, true);
    }

    /**
     * With limit, y stays within plus or minus the maximum pull; animations pass false, so they
     * can reach any target.
     */
    void scrollToClamped(int y, boolean limit) {
        if (limit) {
            int size = getMaximumPullScroll();
            y = Math.min(size, Math.max(-size, y));
        }
        scrollTo(0, y);
    }

    /**
     * Without full pull, size 300 and banner 100 give 0.6 * 200 + 100 = 220.
     */
    private int getMaximumPullScroll() {
        if (this.fullPullEnabled) {
            return this.header.getSize();
        }
        return (int) (getHeaderSize() * 0.6f) + this.header.getBannerHeight();
    }

    public void setLockAutoScrolling(boolean locked) {
        this.autoScrollLocked = locked;
    }

    /**
     * Callers divide by this, so the header size must exceed the banner height.
     */
    private int getHeaderSize() {
        return this.header.getSize() - this.header.getBannerHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.header.getView().measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(this.header.getSize(), 1073741824));
        this.contentView.measure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(this.contentView.getMeasuredWidth(), this.contentView.getMeasuredHeight());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        this.header.getView().layout(0, -this.header.getSize(), getWidth(), 0);
        this.contentView.layout(0, 0, getWidth(), getHeight());
    }

    /**
     * If the header asks for a reset after the content scrolls and no refresh is pending, the
     * header is released and the layout scrolls to 0.
     */
    public final void onContentScrolled(View refreshView, int scrolledY) {
        this.header.onContentScroll(refreshView, scrolledY);
        if (this.header.hasPendingReset() && !this.pendingRefresh) {
            this.header.onContentReleased();
            animateScrollTo(0);
        }
    }

    /**
     * The new child is detached from any earlier parent first, because a view that has a parent
     * cannot be added; unlike in the constructor, it is added without an explicit size.
     */
    public void setRefreshChildView(View refreshChild) {
        removeView(this.contentView);
        this.contentView = refreshChild;
        if (this.contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) this.contentView.getParent()).removeView(this.contentView);
        }
        addView(this.contentView);
        requestLayout();
    }

    public View getRefreshChildView() {
        return this.contentView;
    }
}
