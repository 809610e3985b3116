package com.MelvaLor.mini.infoflow.framework.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * Horizontal pager: the adapter's pages are its children, laid side by side one page (plus the tab
 * margin) apart, and the pager scrolls between them by drag, fling or call. The listener hears
 * drags start (onFinish), page changes, selections and settled scrolls; the over-scroll listener
 * hears a release past the first or last page.
 */
public class TabPager extends ViewGroup implements AdapterObserver {
    public boolean allowEdgeScroll;
    public boolean shadowEnabled;
    private TabPagerAdapter adapter;
    private ScrollListener listener;
    private ActionListener overScrollListener;
    private final Interpolator interpolator;
    private Drawable leftShadow;
    private Drawable rightShadow;
    private int currentTab;
    private int tabMargin;
    private int scrollDuration = 300;
    private int edgeDragger = 1;
    private int overScrolledStyle;
    private boolean cycle;
    public boolean dragging;
    /** The page let the drag go (a picture at its edge): the pager takes it at the next move. */
    private boolean handedOver;
    private float lastX;
    private float downX;
    private float downY;
    private VelocityTracker velocityTracker;
    private ScaleAnimator animator;
    private final int touchSlop;

    public TabPager(Context context) {
        this(context, new DecelerateInterpolator());
    }

    public TabPager(Context context, Interpolator interpolator) {
        super(context);
        this.interpolator = interpolator;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);
    }

    public void setAdapter(TabPagerAdapter adapter) {
        if (this.adapter != null) {
            for (int i = getChildCount() - 1; i >= 0; i--) {
                this.adapter.destroyItem(this, i, getChildAt(i));
            }
            this.adapter.observer = null;
        }
        removeAllViews();
        this.adapter = adapter;
        currentTab = 0;
        scrollTo(0, 0);
        if (adapter != null) {
            adapter.observer = this;
            for (int i = 0; i < adapter.getCount(); i++) {
                addPage(i);
            }
        }
    }

    /**
     * Adds the page unless the adapter's instantiateItem already added it.
     */
    private void addPage(int position) {
        Object page = adapter.instantiateItem(this, position);
        if (page instanceof View && ((View) page).getParent() == null) {
            addView((View) page);
        }
    }

    /**
     * Keeps each page that the adapter says still stands at its place, replaces the others and adds
     * or drops pages to the new count.
     */
    @Override
    public void onChanged() {
        int count = adapter.getCount();
        for (int i = getChildCount() - 1; i >= count; i--) {
            adapter.destroyItem(this, i, getChildAt(i));
            removeViewAt(i);
        }
        for (int i = 0; i < getChildCount(); i++) {
            View page = getChildAt(i);
            if (adapter.getItemPosition(page) == TabPagerAdapter.POSITION_NONE && !adapter.isPageAt(page, i, i)) {
                adapter.destroyItem(this, i, page);
                removeViewAt(i);
                Object fresh = adapter.instantiateItem(this, i);
                if (fresh instanceof View) {
                    if (((View) fresh).getParent() != null) {
                        ((ViewGroup) ((View) fresh).getParent()).removeView((View) fresh);
                    }
                    addView((View) fresh, i);
                }
            }
        }
        for (int i = getChildCount(); i < count; i++) {
            addPage(i);
        }
        if (currentTab >= count) {
            currentTab = Math.max(0, count - 1);
        }
        requestLayout();
        scrollTo(currentTab * getPageStride(), 0);
    }

    public void setListener(ScrollListener listener) {
        this.listener = listener;
    }

    public void setOverScrollListener(ActionListener listener) {
        this.overScrollListener = listener;
    }

    /**
     * Past the first or last page a drag moves the pages only 1/resistance as far.
     */
    public void setEdgeBouceDragger(int resistance) {
        edgeDragger = Math.max(1, resistance);
    }

    public void setEdgeShadowDrawables(Drawable left, Drawable right) {
        leftShadow = left;
        rightShadow = right;
        shadowEnabled = true;
    }

    public void setShadowDrawables(Drawable left, Drawable right) {
        leftShadow = left;
        rightShadow = right;
    }

    public void setTabMargin(int margin) {
        tabMargin = margin;
        requestLayout();
    }

    public void setOverScrolledStyle(int style) {
        overScrolledStyle = style;
    }

    public void setScrollDuration(int duration) {
        scrollDuration = duration;
    }

    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public View getCurrentTabView() {
        return getChildAt(currentTab);
    }

    public View[] getAllTabView() {
        View[] views = new View[getChildCount()];
        for (int i = 0; i < views.length; i++) {
            views[i] = getChildAt(i);
        }
        return views;
    }

    public View getTabAt(int index) {
        return getChildAt(index);
    }

    public View getTabViewAt(int index) {
        return getChildAt(index);
    }

    public void selectTab(int index, boolean animate) {
        setCurrentTab(index, animate);
    }

    public void setCurrentItem(int index, boolean animate) {
        setCurrentTab(index, animate);
    }

    /**
     * In cycle mode an index past either end wraps round; otherwise it is clamped.
     */
    public void setCurrentTab(int index, boolean animate) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        index = cycle ? (index % count + count) % count : Math.max(0, Math.min(count - 1, index));
        int previous = currentTab;
        currentTab = index;
        if (listener != null) {
            listener.onPageSelected(index, previous);
        }
        settle(previous, animate);
    }

    private int getPageStride() {
        return getWidth() + tabMargin;
    }

    private void settle(final int previous, boolean animate) {
        if (animator != null) {
            animator.cancel();
        }
        int targetX = currentTab * getPageStride();
        if (!animate || getWidth() == 0) {
            scrollTo(targetX, getScrollY());
            onSettled(previous);
            return;
        }
        animator = new ScaleAnimator(this, targetX);
        animator.setDuration(scrollDuration);
        animator.setInterpolator(interpolator);
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (animation == animator) {
                    animator = null;
                    if (!cancelled) {
                        onSettled(previous);
                    }
                }
            }
        });
        animator.start();
    }

    private void onSettled(int previous) {
        onScrollStopped();
        if (listener != null) {
            listener.onPageScrolled(previous, currentTab);
        }
    }

    protected void onScrollStarted() {
    }

    protected void onScrollStopped() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            int left = i * (width + tabMargin);
            getChildAt(i).layout(left, 0, left + width, b - t);
        }
        if (animator == null && !dragging) {
            scrollTo(currentTab * (width + tabMargin), 0);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (shadowEnabled && getChildCount() > 0) {
            if (leftShadow != null) {
                leftShadow.setBounds(-leftShadow.getIntrinsicWidth(), 0, 0, getHeight());
                leftShadow.draw(canvas);
            }
            if (rightShadow != null) {
                int right = (getChildCount() - 1) * getPageStride() + getWidth();
                rightShadow.setBounds(right, 0, right + rightShadow.getIntrinsicWidth(), getHeight());
                rightShadow.draw(canvas);
            }
        }
    }

    /** A page that held the drag and lets it go hands it to the pager. */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallow) {
        handedOver = !disallow;
        super.requestDisallowInterceptTouchEvent(disallow);
    }

    /**
     * A page that handles touches itself (TabTouchHandler) keeps them, unless it handed the drag
     * over; otherwise a mainly horizontal move past the touch slop starts a drag.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        View page = getCurrentTabView();
        if (handedOver && event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            handedOver = false;
            startDrag();
            lastX = event.getX();
            return true;
        }
        if (page instanceof TabTouchHandler && ((TabTouchHandler) page).onTabTouch(event)) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = event.getY();
                dragging = false;
                if (animator != null) {
                    startDrag();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(event.getX() - downX);
                if (!dragging && dx > touchSlop && dx > Math.abs(event.getY() - downY)) {
                    startDrag();
                    lastX = event.getX();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    private void startDrag() {
        dragging = true;
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        onScrollStarted();
        if (listener != null) {
            listener.onFinish();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getX() - downX) > touchSlop) {
                    startDrag();
                }
                if (dragging) {
                    float delta = lastX - event.getX();
                    int maxX = Math.max(0, (getChildCount() - 1) * getPageStride());
                    int x = getScrollX();
                    if ((x < 0 || x > maxX) && !cycle) {
                        delta /= edgeDragger;
                    }
                    int newX = (int) (x + delta);
                    if (!allowEdgeScroll && !cycle) {
                        newX = Math.max(0, Math.min(maxX, newX));
                    }
                    scrollTo(newX, getScrollY());
                }
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    release();
                }
                velocityTracker.recycle();
                velocityTracker = null;
                return true;
            default:
                return true;
        }
    }

    /**
     * A fling moves one page in its direction; a slow release goes to the nearest page.
     */
    private void release() {
        dragging = false;
        velocityTracker.computeCurrentVelocity(1000);
        float velocity = velocityTracker.getXVelocity();
        int stride = Math.max(1, getPageStride());
        int count = getChildCount();
        int x = getScrollX();
        if ((x < 0 || x > (count - 1) * stride) && overScrollListener != null) {
            overScrollListener.onAction();
        }
        int target;
        if (Math.abs(velocity) > ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity() * 4) {
            target = velocity < 0 ? currentTab + 1 : currentTab - 1;
        } else {
            target = Math.round((float) x / stride);
        }
        target = cycle && count > 0 ? (target % count + count) % count : Math.max(0, Math.min(count - 1, target));
        int previous = currentTab;
        if (target != previous && listener != null) {
            listener.onPageChanged(previous, target);
        }
        currentTab = target;
        settle(previous, true);
    }
}
