/*
 * Lays out a row of text tabs side by side and lets the user drag and fling the row sideways, with
 * growing resistance and a spring-back animation when it is pulled past either end. Tabs are moved
 * with offsetLeftAndRight, and the running total is kept in listOffsetX, which onLayout adds back
 * so a relayout keeps the scroll position. dispatchTouchEvent feeds every event to a
 * VelocityTracker. onInterceptTouchEvent takes the gesture from a tab once it passes the touch
 * slop. onTouchEvent drags through scrollByDelta, then on release either flings through
 * FlingRunnable or springs back through TranslateRunnable. A tab click updates the selection and
 * calls the onTabSelected hook.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.cards;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.MelvaLor.mini.infoflow.main.channel.widget.tab.strip.TextTab;

import java.util.ArrayList;
import java.util.List;

public class HorizontalTabBar extends ViewGroup implements OnClickListener, OnLongClickListener {
    /**
     * Divisor that turns a pixel distance into a duration in milliseconds in scrollToChild.
     */
    private static final float FLING_DURATION_RATIO = 1.2f;
    protected int downX;
    protected int downY;
    private FlingRunnable flingRunnable;
    protected float flingScale = 1.0f;
    private Interpolator flingInterpolator;
    private Rect hitRect;
    /**
     * Integer.MIN_VALUE means no drag move has been applied since the last down event.
     */
    private int lastMoveX;
    /**
     * Raw finger x of the previous move, used to measure how far the finger moved for edge
     * damping; Integer.MIN_VALUE after a down event.
     */
    private int lastTouchX;
    private ArrayList<ItemInfo> listDatas;
    /**
     * Sum of every offset applied to the tabs by scrolling, starting from 0 after rebuildTabs;
     * onLayout starts the first tab at this offset.
     */
    private int listOffsetX;
    protected int maxFlingVelocity;
    protected int minFlingVelocity;
    private View motionView;
    private ChannelMarker onScrollListener;
    /**
     * 0 idle, 1 dragging, 2 flinging, as passed by the touch handlers.
     */
    private int scrollState = 0;
    private int selectedTabIndex;
    private long flingDuration = 300L;
    private TranslateRunnable tranlateRunnable;
    /**
     * Pixels the row may be pulled past either end while dragging; also the scale for the edge
     * damping.
     */
    private int springBackExtra;
    private Interpolator flingBackInterpolator;
    /**
     * -1 idle, 0 finger down on a tab, 3 dragging the row, 4 flinging; 1 and 2 are handled like 0.
     */
    protected int touchMode = -1;
    protected VelocityTracker velocityTracker;
    private int touchSlop;
    /**
     * Slop distance consumed when a drag starts, subtracted from the next drag move so the row
     * does not jump by the slop.
     */
    private int dragOffset;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;

    /**
     * Reads the density-scaled slop and fling velocity limits once; the touch handlers compare raw
     * pixel values against them.
     */
    public HorizontalTabBar(Context context) {
        super(context);
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        this.touchSlop = configuration.getScaledTouchSlop();
        this.minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        this.maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public boolean onLongClick(View v) {
        isValidIndex(indexOfChild(v));
        return true;
    }

    public void setData(ArrayList<ItemInfo> datas) {
        this.listDatas = datas;
        rebuildTabs();
    }

    /**
     * Replaces every child with one tab per data item, in list order, so child index equals data
     * index. It then resets the scroll offset to 0 and stops any running translate or fling,
     * because the old offsets no longer match the new children.
     */
    public void rebuildTabs() {
        removeAllViews();
        ArrayList<ItemInfo> datas = getTabDataList();
        if (datas != null) {
            for (int i = 0; i < datas.size(); i++) {
                addView(createTabView(datas.get(i), i));
            }
        }
        setListOffsetX(0);
        cancelScroll();
        if (this.flingRunnable != null && this.flingRunnable.scrolling) {
            this.flingRunnable.finish();
        }
    }

    public int getCustomPaddingLeft() {
        return this.paddingLeft;
    }

    public int getCustomPaddingTop() {
        return this.paddingTop;
    }

    public int getCustomPaddingRight() {
        return this.paddingRight;
    }

    public int getCustomPaddingBottom() {
        return this.paddingBottom;
    }

    /**
     * Blank text is shown as "unknown". The tab gets this bar as its click listener, which is how
     * onClick receives taps. A null item yields null.
     */
    public ChannelTipsView createTabView(ItemInfo info, int index) {
        TextTab view = null;
        if (info != null) {
            String text = info.text;
            if (TextUtils.isEmpty(text)) {
                text = "unknown";
            }
            view = new TextTab(getContext());
            view.setText(text);
            view.setOnClickListener(this);
            onTabAdded(view);
        }
        return view;
    }

    public void onTabAdded(ChannelTipsView view) {
    }

    protected ArrayList<ItemInfo> getTabDataList() {
        return this.listDatas;
    }

    /**
     * Each tab is measured with an UNSPECIFIED width so it takes its natural text width; the bar
     * then sizes itself from its own specs.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            int makeMeasureSpec = MeasureSpec.makeMeasureSpec(0, 0);
            if (childAt != null) {
                childAt.measure(makeMeasureSpec, heightMeasureSpec);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Places the tabs left to right from the custom left padding plus listOffsetX. When the tabs
     * are narrower than the bar, the spare width is shared out so they fill it.
     */
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int underWidth = 0;
        int tabNum = getChildCount();
        for (int i = 0; i < tabNum; i++) {
            if (!(getChildAt(i) == null || getChildAt(i).getMeasuredWidth() == 0)) {
                underWidth += getChildAt(i).getMeasuredWidth();
            }
        }
        int width = getMeasuredWidth();
        int padding = 0;
        // Example: bar width 1000, tabs 200 and 300, zero custom padding gives padding (1000 -
        // 500) / 3 = 166. Each tab gains 166, and the first and last also gain 83, so the widths
        // become 449 and 549.
        if (underWidth > 0 && underWidth < width) {
            padding = (width - ((underWidth + this.paddingLeft) + this.paddingRight)) / (tabNum + 1);
        }
        int paddingLeft = getCustomPaddingLeft();
        int paddingTop = getCustomPaddingTop();
        if (tabNum > 0) {
            int offset = paddingLeft + getListOffsetX();
            for (int i2 = 0; i2 < tabNum; i2++) {
                View childAt = getChildAt(i2);
                // 8 is View.GONE; gone tabs take no space and do not advance the offset.
                if (childAt != null && childAt.getVisibility() != 8) {
                    int width2 = childAt.getMeasuredWidth();
                    int height = getHeight();
                    if (padding > 0) {
                        width2 += padding;
                        if (i2 == 0 || i2 == tabNum - 1) {
                            width2 += padding / 2;
                        }
                    }
                    // Each tab is as tall as the bar itself, shifted down by the custom top
                    // padding.
                    childAt.layout(offset, paddingTop, offset + width2, height + paddingTop);
                    offset += width2;
                }
            }
        }
    }

    public void setScrollToChildDuration(long duration) {
        this.flingDuration = duration;
    }

    public void setSpringBackExtra(int extra) {
        this.springBackExtra = extra;
    }

    public int getSpringBackExtra() {
        return this.springBackExtra;
    }

    protected void setListOffsetX(int offsetX) {
        this.listOffsetX = offsetX;
        onListOffsetChanged();
    }

    public void onListOffsetChanged() {
    }

    public int getListOffsetX() {
        return this.listOffsetX;
    }

    protected View getMotionView() {
        return this.motionView;
    }

    /**
     * Shifts every tab's left and right by the same amount; callers also update listOffsetX so the
     * next layout keeps the shift.
     */
    public final void offsetChildren(int offset) {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child != null) {
                child.offsetLeftAndRight(offset);
            }
        }
    }

    protected Interpolator getScrollToChildInterpolator() {
        if (this.flingInterpolator == null) {
            this.flingInterpolator = new DecelerateInterpolator();
        }
        return this.flingInterpolator;
    }

    /**
     * Animates one tab so that its left edge reaches toX, using the fixed 300 ms duration; nothing
     * starts if the tab is already there.
     */
    private void smoothScrollChildTo(View view, int toX, Interpolator interpolator) {
        if (view != null) {
            int offset = toX - view.getLeft();
            if (offset != 0) {
                if (this.tranlateRunnable == null) {
                    this.tranlateRunnable = new TranslateRunnable(this);
                }
                this.tranlateRunnable.start(view, offset, 300L, interpolator, true);
            }
        }
    }

    final void setTouchMode(int touchMode) {
        if (this.touchMode != touchMode) {
            this.touchMode = touchMode;
        }
    }

    public void setOnScrollListener(ChannelMarker onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    final void setScrollState(int state) {
        if (state != this.scrollState && this.onScrollListener != null) {
            this.scrollState = state;
        }
    }

    /**
     * Duration scales with distance and is clamped to 128..300 ms. Example: 240 px gives 240 / 1.2
     * = 200 ms, 60 px gives 50, raised to 128 ms.
     */
    protected final void scrollToChild(int offsetX) {
        if (this.tranlateRunnable == null) {
            this.tranlateRunnable = new TranslateRunnable(this);
        }
        TranslateRunnable r = this.tranlateRunnable;
        Interpolator interpolator = r.interpolator;
        r.start(null, offsetX, Math.max(Math.min((int) (((float) Math.abs(offsetX)) / FLING_DURATION_RATIO), 300), 128), interpolator, false);
    }

    /**
     * Only takes over the gesture while flinging (a down event then returns true) or once a move
     * from a tab passes the touch slop. Taps and short moves stay with the tab so its click still
     * fires.
     */
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean last = false;
        int action = ev.getAction();
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (action) {
            case 0:
                View motionView = findChildAt(x, y);
                // A down event during a fling does not reset the mode, so the fling's gesture
                // stays with the bar.
                if (this.touchMode != 4 && motionView != null) {
                    setTouchMode(0);
                    this.downX = x;
                    this.downY = y;
                }
                this.motionView = motionView;
                this.lastMoveX = Integer.MIN_VALUE;
                if (this.touchMode == 4) {
                    last = true;
                }
                return last;
            case 1:
                setTouchMode(-1);
                setScrollState(0);
                return false;
            case 2:
                switch (this.touchMode) {
                    case 0:
                        return startDrag(x - this.downX, ev);
                    default:
                        return false;
                }
            case 3:
                setTouchMode(-1);
                setScrollState(0);
                return false;
            default:
                return false;
        }
    }

    /**
     * Every event, intercepted or not, goes into the velocity tracker before dispatch. The tracker
     * is recycled only after super.dispatchTouchEvent returns, so the up handling in onTouchEvent
     * can still read the velocity.
     */
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean cancelEvent = false;
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
        this.velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case 0:
                // A new touch stops any translate animation so the finger takes hold of the row
                // where it is.
                cancelScroll();
                break;
            case 1:
                cancelEvent = true;
                break;
            case 3:
                cancelEvent = true;
                break;
        }
        boolean handled = super.dispatchTouchEvent(event);
        if (cancelEvent && this.velocityTracker != null) {
            this.velocityTracker.recycle();
            this.velocityTracker = null;
        }
        return handled;
    }

    /**
     * Stops only the translate animation, and only while it has an animation; a running fling is
     * not touched here.
     */
    private void cancelScroll() {
        if (this.tranlateRunnable != null) {
            boolean isRunning = this.tranlateRunnable.animation != null;
            if (isRunning) {
                this.tranlateRunnable.stop(false);
            }
        }
    }

    /**
     * On down, entering mode 3 at once (no slop check) when flinging or when no tab is hit. On
     * move, dragging with edge damping. On up, either flinging, springing back or going idle.
     */
    public boolean onTouchEvent(MotionEvent event) {
        int offsetX;
        boolean z = true;
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (action) {
            case 0:
                View motionView = findChildAt(x, y);
                if (this.touchMode == 4 || motionView == null) {
                    // A down event with edge flags that lands on no tab is refused.
                    if (!(event.getEdgeFlags() == 0 || motionView != null)) {
                        return false;
                    }
                    this.dragOffset = 0;
                    setTouchMode(3);
                } else {
                    setTouchMode(0);
                }
                if (motionView != null) {
                    this.downX = x;
                    this.downY = y;
                }
                this.motionView = motionView;
                this.lastMoveX = Integer.MIN_VALUE;
                this.lastTouchX = Integer.MIN_VALUE;
                break;
            case 1:
                switch (this.touchMode) {
                    case 0:
                    case 1:
                    case 2:
                        setTouchMode(-1);
                        setScrollState(0);
                        break;
                    case 3:
                        if (getChildCount() > 0) {
                            // Velocity in pixels per second, capped at the system maximum; it is
                            // only read when the row has tabs.
                            this.velocityTracker.computeCurrentVelocity(1000, this.maxFlingVelocity);
                            int velocity = (int) this.velocityTracker.getXVelocity();
                            // A fast release flings unless the row is past an end, in which case
                            // it springs back instead.
                            if (Math.abs(velocity) > this.minFlingVelocity) {
                                if (!springBackIfNeeded()) {
                                    // The velocity is negated and the start position chosen by its
                                    // sign before FlingRunnable is started; mode 4 then lets a new
                                    // down event be intercepted.
                                    velocity = -velocity;
                                    if (this.flingRunnable == null) {
                                        this.flingRunnable = new FlingRunnable(this);
                                    }
                                    FlingRunnable flingRunnable = this.flingRunnable;
                                    int startX;
                                    if (velocity < 0) {
                                        startX = Integer.MAX_VALUE;
                                    } else {
                                        startX = 0;
                                    }
                                    flingRunnable.lastPosition = startX;
                                    int distance = flingRunnable.clampFling(velocity);
                                    flingRunnable.scroller.flingUnbounded(startX, distance);
                                    flingRunnable.scrollView.setTouchMode(4);
                                    flingRunnable.scrollView.setScrollState(2);
                                    flingRunnable.scrollView.post(flingRunnable);
                                    flingRunnable.scrolling = true;
                                    setScrollState(2);
                                }
                                break;
                            }
                            // A slow release settles to idle unless a spring back has started.
                            if (!springBackIfNeeded()) {
                                setTouchMode(-1);
                                setScrollState(0);
                            }
                            break;
                        }
                        setTouchMode(-1);
                        setScrollState(0);
                        break;
                }
                setPressed(false);
                invalidate();
                break;
            case 2:
                int lastX = this.lastTouchX;
                int movedLastX = this.lastMoveX;
                int moveX = x;
                // Damping needs a previous touch x and a previous applied move x, so the first
                // move after a down event passes through undamped.
                if (!(getChildCount() == 0 || lastX == Integer.MIN_VALUE || movedLastX == Integer.MIN_VALUE)) {
                    View leftView = getChildAt(0);
                    View rightView = getChildAt(getChildCount() - 1);
                    if (leftView != null && rightView != null) {
                        int leftMargin = leftView.getLeft() - getCustomPaddingLeft();
                        int rightMargin = getWidth() - getCustomPaddingRight();
                        int left = rightView.getRight() - rightMargin;
                        double percent = 1.0d;
                        // percent is how far the first tab sits past the left padding, or the last
                        // tab falls short of the right edge, as a share of springBackExtra; it
                        // stays 1.0 when neither holds.
                        if (leftMargin > 0) {
                            percent = ((double) leftMargin) / ((double) this.springBackExtra);
                        } else if (left < 0) {
                            percent = ((double) -left) / ((double) this.springBackExtra);
                        }
                        // Movement is damped the further the list is pulled past an edge
                        if (percent != 1.0d) {
                            // Example: springBackExtra 100 and the row pulled 50 past the left
                            // gives percent 0.5 and factor 0.25, so a 20 px finger move moves the
                            // row 5 px. Pulls at or beyond springBackExtra stop the row.
                            double progress = 1.0d - (percent > 1.0d ? 1.0d : percent);
                            int offset = (int) Math.round(((double) Math.abs(x - lastX)) * (progress * progress));
                            if (x < lastX) {
                                offset = -offset;
                            }
                            moveX = movedLastX + offset;
                        }
                    }
                }
                this.lastTouchX = x;
                // offsetX is the total distance from the down point, using the damped position.
                offsetX = moveX - this.downX;
                switch (this.touchMode) {
                    case 0:
                    case 1:
                    case 2:
                        startDrag(offsetX, event);
                        return true;
                    case 3:
                        if (moveX != this.lastMoveX) {
                            // delta is the change since the last applied move, or the whole offset
                            // on the first move after the slop.
                            offsetX -= this.dragOffset;
                            int delta = this.lastMoveX != Integer.MIN_VALUE ? moveX - this.lastMoveX : offsetX;
                            // Pulling further right while already shifted right is scaled by the
                            // remaining share. Example: offset 50 of 100 halves the delta.
                            if (getListOffsetX() > 0 && delta > 0) {
                                delta = (int) (delta * (1.0f - (float) getListOffsetX() / getSpringBackExtra()));
                            }
                            if (delta != 0) {
                                scrollByDelta(offsetX, delta, true);
                            }
                            this.dragOffset = 0;
                            this.lastMoveX = moveX;
                        }
                        return true;
                    default:
                        return true;
                }
            // On cancel, clears the pressed state of both the bar and the touched tab.
            case 3:
                setTouchMode(-1);
                setScrollState(0);
                setPressed(false);
                if (this.motionView != null) {
                    this.motionView.setPressed(false);
                }
                break;
        }
        return z;
    }

    /**
     * Returns true when an animation back into bounds has started. This only happens when the row
     * is wider than the bar: a first tab right of the left padding is moved back to it, otherwise
     * a last tab short of the right padding is moved to width minus left padding minus its width.
     */
    protected final boolean springBackIfNeeded() {
        if (canScroll() && getChildCount() != 0) {
            View child;
            int childWidth;
            int screenWidth;
            View leftView = getChildAt(0);
            if (leftView != null) {
                if (leftView.getLeft() > getCustomPaddingLeft()) {
                    smoothScrollChildTo(leftView, getCustomPaddingLeft(), getSpringBackInterpolator());
                    return true;
                }
                child = getChildAt(getChildCount() - 1);
                if (child == null || child.getRight() >= getWidth() - getCustomPaddingRight()) {
                    return false;
                }
                childWidth = child.getWidth();
                screenWidth = (getWidth() - getCustomPaddingLeft()) - childWidth;
                smoothScrollChildTo(child, screenWidth, getSpringBackInterpolator());
                return true;
            }
        }
        return false;
    }

    private Interpolator getSpringBackInterpolator() {
        if (this.flingBackInterpolator == null) {
            this.flingBackInterpolator = new AccelerateDecelerateInterpolator();
        }
        return this.flingBackInterpolator;
    }

    /**
     * True when the distance from the first tab's left to the last tab's right exceeds the bar
     * width.
     */
    public final boolean canScroll() {
        boolean result = false;
        if (getChildCount() > 0) {
            View leftView = getChildAt(0);
            View rightView = getChildAt(getChildCount() - 1);
            if (!(leftView == null || rightView == null)) {
                int left = leftView.getLeft();
                if (rightView.getRight() - left > getWidth()) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Moves the row by delta, clamped to stay inside the allowed edges. It returns the applied
     * delta, or Integer.MIN_VALUE when nothing moved. With withSpringBack and a scrollable row,
     * each end may overshoot by springBackExtra.
     */
    protected int scrollByDelta(int offset, int delta, boolean withSpringBack) {
        View leftView;
        if (delta == 0) {
            return delta;
        }
        this.lastMoveX = offset + (delta - delta);
        int childCount = getChildCount();
        if (childCount == 0) {
            return Integer.MIN_VALUE;
        }
        leftView = getChildAt(0);
        if (leftView == null) {
            return Integer.MIN_VALUE;
        }
        View rightView = getChildAt(childCount - 1);
        if (rightView == null) {
            return Integer.MIN_VALUE;
        }
        int leftMargin = 0;
        int rightMargin = 0;
        if (withSpringBack && canScroll()) {
            leftMargin = this.springBackExtra;
            rightMargin = this.springBackExtra;
        }
        int leftPos = leftView.getLeft();
        int rightPos = rightView.getRight();
        int paddingLeft = getCustomPaddingLeft();
        int paddingRight = getCustomPaddingRight();
        // Positive values mean the first tab is hidden past the left padding, or the last tab
        // extends past the right padding.
        int maxExcessFromLeft = paddingLeft - leftPos;
        int maxExcessFromRight = rightPos - (getWidth() - paddingRight);
        int effectiveWidth = (getWidth() - paddingLeft) - paddingRight;
        if (this.lastMoveX < 0) {
            Math.max(-(effectiveWidth - 1), this.lastMoveX);
        } else {
            Math.min(effectiveWidth - 1, this.lastMoveX);
        }
        // A single step is limited to one pixel less than the inner width. Example: inner width
        // 500 and delta 800 give 499.
        if (delta < 0) {
            delta = delta <= (-(effectiveWidth - 1)) ? -(effectiveWidth - 1) : delta;
        } else {
            delta = delta <= effectiveWidth + -1 ? delta : effectiveWidth - 1;
        }
        int absDelta = Math.abs(delta);
        // With both ends hidden by more than the step, minus the allowed overshoot, the whole step
        // is applied unchanged.
        if (maxExcessFromLeft > 0 && maxExcessFromLeft + leftMargin >= absDelta && maxExcessFromRight > 0 && maxExcessFromRight + rightMargin >= absDelta) {
            offsetChildren(delta);
            invalidate();
            setListOffsetX(getListOffsetX() + delta);
            return delta;
        } else if (delta > 0) {
            if (leftPos >= paddingLeft + leftMargin) {
                return Integer.MIN_VALUE;
            }
            if (leftPos + delta > leftMargin + paddingLeft) {
                delta = (leftMargin + paddingLeft) - leftPos;
                if (delta == 0) {
                    return Integer.MIN_VALUE;
                }
            }
            offsetChildren(delta);
            invalidate();
            setListOffsetX(getListOffsetX() + delta);
            return delta;
        } else if (maxExcessFromLeft < 0) {
            delta = delta < maxExcessFromLeft ? maxExcessFromLeft : delta;
            offsetChildren(delta);
            invalidate();
            setListOffsetX(getListOffsetX() + delta);
            return delta;
        } else if (!(rightPos > (getWidth() - paddingRight) - rightMargin)) {
            return Integer.MIN_VALUE;
        } else {
            if (!(rightPos + delta > (getWidth() - paddingRight) - rightMargin)) {
                delta = ((getWidth() - paddingRight) - rightMargin) - rightPos;
                if (delta == 0) {
                    return Integer.MIN_VALUE;
                }
            }
            offsetChildren(delta);
            invalidate();
            setListOffsetX(getListOffsetX() + delta);
            return delta;
        }
    }

    /**
     * Checks from the last child down, so a later (top-drawn) child wins where hit rectangles
     * overlap; only VISIBLE children count. The Rect is reused to avoid allocating per touch.
     */
    private View findChildAt(int x, int y) {
        if (this.hitRect == null) {
            this.hitRect = new Rect();
        }
        Rect childRect = this.hitRect;
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child != null && child.getVisibility() == 0) {
                child.getHitRect(childRect);
                if (childRect.contains(x, y)) {
                    return child;
                }
            }
        }
        return null;
    }

    /**
     * Past the slop, switches to dragging and records the slop distance. It sends ACTION_CANCEL to
     * the pressed tab so that tab drops its press and click, and stops ancestors from intercepting
     * the rest of the gesture.
     */
    private boolean startDrag(int offsetX, MotionEvent event) {
        boolean started = false;
        if (Math.abs(offsetX) > this.touchSlop) {
            setTouchMode(3);
            this.dragOffset = offsetX;
            setPressed(false);
            if (this.motionView != null) {
                this.motionView.setPressed(false);
                MotionEvent cancelEvent = MotionEvent.obtain(event);
                cancelEvent.setAction(3);
                this.motionView.dispatchTouchEvent(cancelEvent);
            }
            setScrollState(1);
            started = true;
            requestDisallowInterceptTouchEvent(true);
        }
        return started;
    }

    protected View getAutoScrollingChild() {
        return this.tranlateRunnable != null ? this.tranlateRunnable.target : null;
    }

    public static void onReset() {
    }

    protected static void onRelease() {
    }

    public int getSelectedTabIndex() {
        return this.selectedTabIndex;
    }

    /**
     * Every child is cast to ChannelTipsView. The selected tab is marked dismissed with full
     * progress and every other tab is reset. An index outside the children leaves all tabs reset.
     */
    public void setSelectedTabIndex(int index) {
        this.selectedTabIndex = index;
        int i = getSelectedTabIndex();
        for (int c = 0; c < getChildCount(); c++) {
            ChannelTipsView view = (ChannelTipsView) getChildAt(c);
            if (view != null) {
                if (c == i) {
                    view.dismissed = true;
                    view.setProgress(1.0f);
                } else {
                    view.reset();
                }
            }
        }
    }

    /**
     * The previous index is read before the update so onTabSelected receives both; taps on views
     * that are not children are ignored.
     */
    public void onClick(View view) {
        if (view != null) {
            int index = indexOfChild(view);
            if (isValidIndex(index)) {
                int lastSelected = getSelectedTabIndex();
                setSelectedTabIndex(index);
                onTabSelected(index, lastSelected);
            }
        }
    }

    public void onTabSelected(int newIndex, int oldIndex) {
    }

    public final boolean isValidIndex(int index) {
        return index >= 0 && index < getChildCount();
    }

    /**
     * Returns a new list of the current children in index order on each call.
     */
    public List<View> getAllTabs() {
        List<View> views = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            views.add(getChildAt(i));
        }
        return views;
    }
}
