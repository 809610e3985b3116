/*
 * Drives a fling on a HorizontalTabBar frame by frame. A FrictionScroller, with friction scaled by
 * the bar's flingScale, produces the x position; run turns the change since lastPosition into a
 * scroll step, damps it while content is pulled past an edge, and reposts itself until the
 * scroller stops or the bar refuses the step. The fling continues only while the bar's touchMode
 * is 4. finish resets touch mode, scroll state and scroller, after which run calls
 * springBackIfNeeded. clampFling shapes a raw velocity within the bar's limits.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.cards;

import android.view.View;
import android.view.ViewConfiguration;

import com.MelvaLor.mini.infoflow.framework.ui.widget.e.FrictionScroller;
import com.MelvaLor.mini.infoflow.framework.ui.widget.e.ScrollHelper;

public final class FlingRunnable implements Runnable {
    final HorizontalTabBar scrollView;
    FrictionScroller scroller;
    boolean scrolling;
    private float flingScale;
    private int maxFling;
    private float boostFactor;
    int lastPosition;

    public FlingRunnable(HorizontalTabBar scrollView) {
        this.scrollView = scrollView;
        this.flingScale = 0.6F;
        this.boostFactor = 1.6F;
        this.maxFling = 500;
        this.scroller = new FrictionScroller(scrollView.getContext());
        scroller.setScrollFriction(scrollView.flingScale * ViewConfiguration.getScrollFriction());
    }
    /**
     * Scales speed by 0.6, boosts speeds under 500 by 1.6 capped at 500, then clamps to the bar's
     * minimum and maximum fling velocity where those are positive, keeping the input's sign.
     * Example: 700 gives 420, boosted to 672, capped at 500; a velocity of 0 with a positive
     * minimum returns minus that minimum.
     */
    final int clampFling(int velocity) {
        int velocity2 = (int) (Math.abs(velocity) * flingScale);
        if (velocity2 < maxFling) {
            int velocity3 = (int) (velocity2 * boostFactor);
            if (velocity3 > maxFling) {
                velocity2 = maxFling;
            } else {
                velocity2 = velocity3;
            }
        }
        if (scrollView.minFlingVelocity > 0 && velocity2 < scrollView.minFlingVelocity) {
            if (velocity > 0) {
                velocity2 = scrollView.minFlingVelocity;
            } else {
                velocity2 = -scrollView.minFlingVelocity;
            }
        } else if (scrollView.maxFlingVelocity > 0 && velocity2 > scrollView.maxFlingVelocity) {
            if (velocity > 0) {
                velocity2 = scrollView.maxFlingVelocity;
            } else {
                velocity2 = -scrollView.maxFlingVelocity;
            }
        } else if (velocity <= 0) {
            velocity2 = -velocity2;
        }
        return velocity2;
    }
    public final void finish() {
        scrolling = false;
        scrollView.setTouchMode(-1);
        scroller.forceFinished();
        scrollView.setScrollState(0);
    }
    @Override
    public final void run() {
        // Another touch mode took over; rescheduling stops without resetting the bar's state.
        if (scrollView.touchMode != 4) {
            scrolling = false;
        } else if (scrollView.getChildCount() == 0) {
            finish();
        } else {
            FrictionScroller scroller = this.scroller;
            boolean keepScrolling2 = scroller.computeScrollOffset();
            int scrollX = ScrollHelper.getCurrXOf(scroller.scrollerX);
            // Positive delta means the scroller x fell since the last frame; that direction checks
            // the first child against the left padding, any other the last child against the right
            // padding.
            int delta = lastPosition - scrollX;
            HorizontalTabBar scrollView = this.scrollView;
            int dampedDelta = delta;
            if (scrollView.canScroll() && scrollView.getChildCount() > 0) {
                float progress;
                if (delta > 0) {
                    View childAt = scrollView.getChildAt(0);
                    int customPaddingLeft = scrollView.getCustomPaddingLeft();
                    if (childAt == null || childAt.getLeft() <= customPaddingLeft) {
                        progress = 0.0F;
                    } else {
                        // The overshoot as a fraction of getSpringBackExtra().
                        progress = ((float) (childAt.getLeft() - customPaddingLeft)) / ((float) scrollView.getSpringBackExtra());
                    }
                } else {
                    View childAt2 = scrollView.getChildAt(scrollView.getChildCount() - 1);
                    int width = scrollView.getWidth();
                    int customPaddingRight = width - scrollView.getCustomPaddingRight();
                    if (childAt2 == null || childAt2.getRight() >= customPaddingRight) {
                        progress = 0.0F;
                    } else {
                        progress = ((float) (customPaddingRight - childAt2.getRight())) / ((float) scrollView.getSpringBackExtra());
                    }
                }
                // Damp the step while the content is pulled past its edge
                if (progress != 0.0f) {
                    // Example: progress 0.2 gives 0.64, so a delta of 10 becomes 6; progress 0.4
                    // gives 0.36, below 0.4, so the step is dropped, as are steps of exactly ±1.
                    float mapValue = (1.0F - progress) * (1.0F - progress);
                    dampedDelta = Math.round(delta * mapValue);
                    if (mapValue < 0.4f || -1 == dampedDelta || 1 == dampedDelta) {
                        dampedDelta = 0;
                    }
                }
            }
            // A step that damping reduced to zero ends the fling instead of idling.
            if (delta != 0 && dampedDelta == 0) {
                keepScrolling2 = false;
            }
            // Limits one step to the inner width less one pixel: width 400 with 20 pixels of
            // padding each side allows at most 359 either way.
            dampedDelta = dampedDelta > 0 ? Math.min(((scrollView.getWidth() - scrollView.getCustomPaddingLeft()) - scrollView.getCustomPaddingRight()) - 1, dampedDelta) : Math.max(-(((scrollView.getWidth() - scrollView.getCustomPaddingLeft()) - scrollView.getCustomPaddingRight()) - 1), dampedDelta);
            // Integer.MIN_VALUE from scrollByDelta means the bar refused the step.
            keepScrolling2 = scrollView.scrollByDelta(scrollX, dampedDelta, true) == Integer.MIN_VALUE ? false : keepScrolling2;
            if (keepScrolling2) {
                this.scrollView.invalidate();
                this.lastPosition = scrollX;
                this.scrollView.post(this);
            } else {
                this.finish();
                this.scrollView.springBackIfNeeded();
            }
        }
    }
}
