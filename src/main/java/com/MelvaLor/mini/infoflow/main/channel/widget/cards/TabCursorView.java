/*
 * Draws a gradient underline cursor beneath a horizontal tab strip and keeps it tracking pager
 * scrolling. isGreater takes the page width and scroll offset, works out the pair of tabs being
 * crossed and the fraction between them, and sets each tab's progress. It recomputes the cursor
 * rect through updateCursorRect and shifts the strip when the tabs overflow. dispatchDraw clips
 * one gradient spanning all tabs to that rect, so the cursor's colour depends on where it sits.
 * Tab taps animate through animateCursor, which sets isAnimating and ignoreNextScroll so that
 * scroll updates are dropped until findChildAt or onPageWidthChanged clears isAnimating.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.cards;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.animation.LinearInterpolator;
import com.MelvaLor.mini.infoflow.base.util.temp.ViewLayoutUtils;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.uc.common.util.app.AppContextProvider;

public class TabCursorView extends HorizontalTabBar {
    /**
     * This field is static, so setCursorHeight changes the height for every instance, and the
     * static computeTabRect reads it too. At density 3 it is 15 px.
     */
    public static int cursorHeight =
            (int) (5 * AppContextProvider.getDisplayMetrics().density); // 5dp
    protected int[] cursorColors;
    ChannelTipsView toTab, fromTab;
    private static final long CURSOR_ANIMATION_DATATION_MS = 250;
    // param for cursor
    private Drawable cursorDrawable;
    private int cursorInset;
    // current cursor rect
    Rect cursorBounds = new Rect();
    // interpolated cursor rect
    private Rect interpolatedBounds = new Rect();

    // for cursor position
    private Rect anchorBounds = new Rect();
    private int anchorOffset;
    private final EaseInterpolator cursorInterpolator = new EaseInterpolator(this);

    /**
     * Set by animateCursor so that the first isGreater call after a tap is dropped; that call
     * clears the flag again.
     */
    private boolean ignoreNextScroll;
    private long lastScrollTime;
    private boolean isAnimating;
    private ValueAnimator animator;

    /**
     * The scroll offset from the previous isGreater call. findChildAt sets it to -1, so the next
     * call only records a baseline.
     */
    private int lastOffset;
    /**
     * While this is true, dispatchDraw recomputes the cursor on every frame and cancelScroll does
     * nothing. onPageWidthChanged sets it; scrollByDelta, findChildAt and animateCursor clear it.
     */
    public boolean needsLayout = true;
    protected boolean cursorReady = false;
    protected boolean firstLayout = true;
    /**
     * Running total of strip shifts since the last findChildAt; computeCursorOffset adds it in.
     */
    private int cursorTotalOffset = 0;
    private int cursorCenterOffset;
    private float lastProgress;
    /**
     * -1 means unset. Otherwise it holds the progress at the last strip shift, and a jump of more
     * than 0.8 away from it stops the strip from shifting.
     */
    private float edgeProgress = -1;
    /**
     * Holds the sign of the first movement after a reset and keeps it until findChildAt zeroes it.
     * +1 means the scroll offset went down.
     */
    private int scrollDirection = 0;
    int scrollOffset;
    private int pageWidth;
    private float positionOffset;
    private int leftTabIndex, rightTabIndex;
    private boolean firstCursorEnabled = true;
    protected int cursorVerticalOffset = ThemeDrawables.dpToPxRounded(3.0f);

    public TabCursorView(final Context context) {
        super(context);
        ViewLayoutUtils.setLayoutDirectionLtr(this);
    }

    public void setCursorHeight(int height) {
        cursorHeight = height;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        drawOverlay(canvas);
        // With no tabs, the overlay is still drawn but there is no cursor.
        if (getChildCount() == 0) {
            return;
        }
        if (cursorDrawable == null) {
            cursorDrawable = getCursorDrawable();
        }

        final int save = canvas.save();
        if (needsLayout || firstLayout) {
            updateCursorRect(leftTabIndex, rightTabIndex, positionOffset, interpolatedBounds);
            cursorBounds.set(interpolatedBounds);
        }
        // Works on a copy, so the collapse and the inset below never change the stored
        // cursorBounds.
        final Rect cursorBounds = new Rect(this.cursorBounds);
        float offset = positionOffset;
        if (!firstCursorEnabled && (
                getSelectedTabIndex() == 0 && scrollDirection <= 0 || getSelectedTabIndex() == 1
                        && scrollDirection > 0) &&
                !(getSelectedTabIndex() == 0 && offset == 0 && scrollOffset != 0)) {
            // collapse the cursor toward its left edge near the first tab
            float collapseFraction = (float) Math.max((0.2 - offset) / 0.2f, 0);
            cursorBounds.right = (int) (collapseFraction * cursorBounds.left
                    + cursorBounds.right * (1 - collapseFraction));
        }
        cursorBounds.inset(cursorInset, 0);
        // The gradient covers every tab; clipping shows only the part under the cursor, so each
        // tab's cursor takes that tab's colour.
        canvas.clipRect(cursorBounds);
        // Moves the drawable with the first tab's current position relative to the left padding,
        // so the gradient follows the strip as it shifts.
        canvas.translate(getChildAt(0).getLeft() - getCustomPaddingLeft(), 0.0f);
        cursorDrawable.draw(canvas);
        canvas.restoreToCount(save);
    }

    public void drawOverlay(Canvas canvas) {
    }

    @Override
    public void rebuildTabs() {
        super.rebuildTabs();
        // Scroll tracking restarts from zero. dispatchDraw rebuilds the null drawable when it next
        // draws.
        pageWidth = 0;
        scrollOffset = 0;
        leftTabIndex = 0;
        rightTabIndex = 0;
        positionOffset = 0.0f;
        ignoreNextScroll = false;
        cursorInset = 0;
        anchorOffset = 0;
        cursorReady = false;
        cursorDrawable = null;
    }

    /**
     * Ignored while a tap animation runs and once more for the scroll that follows it. Example:
     * pageWidth 1000 and scrollOffset 2300 give page 2, next page 3 and positionOffset 0.3. On the
     * last page the next page is invalid, so the previous indices are kept.
     */
    public final void isGreater(final int pageWidth, final int scrollOffset) {
        if (isAnimating) {
            return;
        }
        if (ignoreNextScroll) {
            ignoreNextScroll = false;
            return;
        }
        this.pageWidth = pageWidth;
        this.scrollOffset = scrollOffset;
        final int page = this.pageWidth != 0 ? this.scrollOffset / this.pageWidth : 0;
        final int nextPage = page + 1;
        final boolean pageValid = isValidIndex(page);
        final boolean nextPageValid = isValidIndex(nextPage);
        if (pageValid && nextPageValid) {
            setLeftTabIndex(page);
            setRightTabIndex(nextPage);
            positionOffset =
                    this.pageWidth != 0 ? (this.scrollOffset % this.pageWidth / (float) this.pageWidth)
                            : 0;
            updateCursorRect(leftTabIndex, rightTabIndex, positionOffset, interpolatedBounds);
        }

        if (isValidIndex(leftTabIndex) && isValidIndex(rightTabIndex)) {

            final float progress;
            if (this.pageWidth != 0) {
                // This lets an exact landing on the right page count as full progress. For
                // example, 3000 / 1000 == rightTabIndex 3, where 3000 % 1000 would otherwise give
                // 0.
                if (this.scrollOffset / this.pageWidth == rightTabIndex && rightTabIndex != 0) {
                    progress = 1;
                } else {
                    progress = (this.scrollOffset % this.pageWidth / (float) this.pageWidth);
                }
            } else {
                progress = 0;
            }
            ChannelTipsView leftTab = (ChannelTipsView) getChildAt(leftTabIndex);
            ChannelTipsView rightTab = (ChannelTipsView) getChildAt(rightTabIndex);
            if (leftTab != null) {
                // The two tabs' progress values always add up to 1.
                leftTab.setProgress(1 - progress);
            }
            if (rightTab != null) {
                rightTab.setProgress(progress);
            }
        }
        if (!(isValidIndex(leftTabIndex) && isValidIndex(rightTabIndex))) {
            invalidate();
            return;
        }
        // Nothing moved, or there is no baseline yet: the offset is only recorded.
        if (lastOffset == this.scrollOffset || lastOffset == -1) {
            lastOffset = this.scrollOffset;
            invalidate();
            return;
        }
        // This always gives +1 or -1; the check above guarantees the divisor is not zero.
        int offset = (lastOffset - this.scrollOffset) / Math.abs(lastOffset - this.scrollOffset);
        scrollDirection = scrollDirection == 0 ? offset : scrollDirection;
        int selectedTabIndex = getSelectedTabIndex();
        lastOffset = this.scrollOffset;
        if (this.pageWidth != 0) {
            if (this.scrollOffset / this.pageWidth == rightTabIndex && rightTabIndex != 0) {
                lastProgress = 1;
            } else {
                lastProgress = (this.scrollOffset % this.pageWidth / (float) this.pageWidth);
            }
        }
        View firstChild = getChildAt(0);
        View lastChild = getChildAt(getChildCount() - 1);
        View currentView = getChildAt(getSelectedTabIndex());
        int leftBound = getCustomPaddingLeft();
        int rightBound = getWidth() - getCustomPaddingRight();
        // True when the strip is wider than the padded area on either side.
        boolean tabsOverflow = lastChild.getRight() > rightBound || firstChild.getLeft() < leftBound;
        // In this condition, left + right - pageWidth compares twice the selected tab's centre
        // with the page width. The strip is not shifted when the offset decreases while the first
        // tab is already at the left bound and the selected tab's centre is at or left of
        // pageWidth / 2.
        if (tabsOverflow
                && (offset >= 0 || lastChild.getRight() > rightBound
                        || currentView.getLeft() + currentView.getRight() - this.pageWidth < 0)
                && !(offset > 0 && firstChild.getLeft() >= leftBound
                        && currentView.getLeft() + currentView.getRight() - this.pageWidth <= 0)) {
            int next;
            if (edgeProgress < 0) {
                edgeProgress = offset > 0 ? 1.0f : 0.0f;
            }
            // The strip does not shift at full progress, or after a jump such as 0.95 to 0.05 (a
            // difference above 0.8).
            if (lastProgress < 0 || lastProgress == 1 ||
                    Math.abs(lastProgress - edgeProgress) > .8) {
                next = 0;
            } else {
                // Picks the neighbour tab on the side the scroll started from, and uses the
                // progress or its complement depending on whether the movement matches that first
                // direction.
                if (offset < 0) {
                    next = scrollDirection < 0 ? computeCursorOffset(selectedTabIndex + 1, offset,
                            lastProgress) : computeCursorOffset(selectedTabIndex - 1, offset,
                            1 - lastProgress);
                } else if (offset > 0) {
                    next = scrollDirection > 0 ? computeCursorOffset(selectedTabIndex - 1, -offset,
                            1 - lastProgress) : computeCursorOffset(selectedTabIndex + 1, -offset,
                            lastProgress);
                } else {
                    next = 0;
                }
                edgeProgress = lastProgress;
            }
            // Clamps the shift so the first tab never passes the left bound and the last tab never
            // falls short of the right bound. Example: first left 20, bound 16, next 10 becomes
            // -4.
            if (firstChild.getLeft() + next > leftBound) {
                next = leftBound - firstChild.getLeft();
            }
            if (lastChild.getRight() + next < rightBound) {
                next = rightBound - lastChild.getRight();
            }
            cursorTotalOffset += next;
            offsetChildren(next);
            // setListOffsetX also calls cancelScroll, which snaps cursorBounds to the selected tab
            // unless needsLayout is set.
            setListOffsetX(getListOffsetX() + next);
            invalidate();
        }
        invalidate();
    }

    @Override
    public void setListOffsetX(final int offset) {
        super.setListOffsetX(offset);
        cancelScroll();
    }

    @Override
    protected final int scrollByDelta(final int delta, int delay,
                                      final boolean overScroll) {
        // After a scroll request, dispatchDraw keeps the stored cursor bounds instead of
        // recomputing them.
        needsLayout = false;
        return super.scrollByDelta(delta, delay, overScroll);
    }

    /**
     * Returns 0 for an out-of-range index or a zero fraction.
     */
    private int computeCursorOffset(int itemIndex, int direction,
                                    float varyOffset) {
        if (itemIndex >= 0 && itemIndex < getChildCount() && varyOffset != 0) {
            // Fixed once per reset. It equals the selected-side tab's centre minus half the page
            // width.
            if (cursorCenterOffset == 0) {
                cursorCenterOffset =
                        (getChildAt(itemIndex).getRight() + getChildAt(itemIndex).getLeft() -
                                pageWidth) / 2;
            }
            // The cast applies before the sign. Example: tab 700 to 900 with pageWidth 1000 gives
            // 300; with fraction 0.5, total 0 and direction -1, the result is -150.
            int next = (int) (cursorCenterOffset * varyOffset + cursorTotalOffset) * direction;
            return next;
        }
        return 0;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Rebuilt on every layout so the gradient bounds follow the current tab positions.
        cursorDrawable = getCursorDrawable();
    }

    /**
     * @param leftTabIndex the leftTabIndex to set
     */
    public void setLeftTabIndex(int leftTabIndex) {
        this.leftTabIndex = leftTabIndex;
    }

    /**
     * @param rightTabIndex the rightTabIndex to set
     */
    public void setRightTabIndex(int rightTabIndex) {
        this.rightTabIndex = rightTabIndex;
    }

    /**
     * Gives a rect half the tab's width, centred under the tab and cursorHeight tall at its
     * bottom. For example, a tab from 100 to 300 gives 150 to 250. A degenerate result leaves
     * `result` untouched.
     */
    static void computeTabRect(View content, Rect result) {
        final int mid = (content.getLeft() + content.getRight()) / 2;
        final int width = (int) (content.getWidth() * 0.5f / 2);
        final int left = mid - width;
        final int right = mid + width;
        final int bottom = content.getBottom();
        final int top = bottom - cursorHeight;
        if (!(left < right && top < bottom)) {
            return;
        }
        result.left = left;
        result.right = right;
        result.bottom = bottom;
        result.top = top;
    }

    /**
     * The centre moves linearly between the two tabs, and the width is half the interpolated tab
     * width. For example, centres 100 and 300 at 0.25 give 150; widths 120 and 200 give 70, so the
     * rect runs from 115 to 185.
     */
    private void updateCursorRect(int leftTabIndex, int rightTabIndex, float positionOffset,
                                  Rect result) {

        if (isValidIndex(leftTabIndex) && isValidIndex(rightTabIndex) &&
                isValidIndex(getSelectedTabIndex())) {
            final View fromChild = getChildAt(leftTabIndex);
            final View toChild = getChildAt(rightTabIndex);
            final View current = getChildAt(getSelectedTabIndex());
            if (fromChild == null || toChild == null || current == null) {
                return;
            }

            // The first call at rest, or before an anchor exists, records the selected tab's rect
            // as the anchor. After the first layout it returns here without writing the result.
            if (positionOffset == 0 || anchorBounds.bottom == 0 ||
                    !cursorReady) {
                cursorReady = true;
                computeTabRect(current, anchorBounds);
                if (!firstLayout) {
                    return;
                }
                firstLayout = false;
            }

            final int mid1 = (fromChild.getLeft() + fromChild.getRight()) / 2;
            final int mid2 = (toChild.getLeft() + toChild.getRight()) / 2;
            final int finalPosOffset =
                    Math.round((mid2 - mid1) * positionOffset + mid1);
            final int mid3 = (current.getLeft() + current.getRight()) / 2;
            final int w1 = fromChild.getWidth();
            final int w2 = toChild.getWidth();

            final int anchorWidth =
                    Math.round(Math.round((w2 - w1) * positionOffset +
                            w1) * 0.5f);

            int left = finalPosOffset - anchorWidth / 2;
            int right = finalPosOffset + anchorWidth / 2;

            final int bottom = getHeight();
            final int top = bottom - cursorHeight;
            // When the cursor is right of the selected tab, its left edge eases from the anchor
            // toward the interpolated left edge. Its right edge stretches toward the right end of
            // the next tab's half-width cursor, which is the next tab's centre plus a quarter of
            // its width.
            if (mid3 - finalPosOffset < 0) {

                float offset = cursorInterpolator.getInterpolation(positionOffset);

                // Captured once per reset, then kept while the sign of anchorOffset fits this
                // direction.
                if (anchorOffset >= 0) {
                    anchorOffset = current.getLeft() - anchorBounds.left;
                }

                left = (int) (left * offset +
                        (current.getLeft() - anchorOffset) * (1 - offset));

                if (getSelectedTabIndex() + 1 < getChildCount()) {
                    View next = getChildAt(getSelectedTabIndex() + 1);
                    int nextWidth = next.getWidth();
                    right = (int) (right * (1 - offset) +
                            ((next.getLeft() + next.getRight() + nextWidth * 0.5f) / 2) *
                                    offset);
                }

            } else if (mid3 - finalPosOffset > 0) {
                // Mirror of the branch above: the right edge eases from the anchor and the left
                // edge stretches toward the previous tab's cursor start.
                float offset = cursorInterpolator.getInterpolation(1 - positionOffset);
                if (anchorOffset <= 0) {
                    anchorOffset = current.getRight() - anchorBounds.right;
                }

                right = (int) (right * offset +
                        (current.getRight() - anchorOffset) * (1 - offset));
                if (getSelectedTabIndex() - 1 >= 0) {
                    View next = getChildAt(getSelectedTabIndex() - 1);
                    int nextWidth = next.getWidth();
                    left = (int) (left * (1 - offset) +
                            ((next.getLeft() + next.getRight() - nextWidth * 0.5f) / 2) *
                                    offset);
                }
            }

            // The rect is written only when its width is positive.
            if (left < right) {
                result.set(left, top, right, bottom);
            }
        } else if (isValidIndex(leftTabIndex) && leftTabIndex == rightTabIndex) {
            final View toChild = getChildAt(leftTabIndex);
            if (toChild == null) {
                return;
            }

            final int left;
            final int right;
            left = toChild.getLeft();
            right = toChild.getRight();

            final int bottom = getHeight();
            final int top = bottom - cursorHeight;
            result.left = left;
            result.right = right;
            result.bottom = bottom;
            result.top = top;
        }
    }

    /**
     * Ends the tap animation and resets all drag tracking, so the next scroll event starts fresh.
     */
    public void findChildAt(int index, int fromIndex) {
        isAnimating = false;
        setSelectedTabIndex(index);
        invalidate();
        cursorTotalOffset = 0;
        edgeProgress = -1;
        lastOffset = -1;
        cursorCenterOffset = 0;
        scrollDirection = 0;
        anchorOffset = 0;
        needsLayout = false;
    }

    @Override
    public void onTabSelected(int tabIndex, int oldTabIndex) {
        // Taps within 250 ms of the last animation start are dropped entirely, including the
        // superclass handling.
        if (Math.abs(System.currentTimeMillis() - lastScrollTime) < 250) {
            return;
        }
        animateCursor(tabIndex, oldTabIndex);
        super.onTabSelected(tabIndex, oldTabIndex);
    }

    /**
     * Scroll cursor
     */
    private void animateCursor(int toIndex, int fromIndex) {
        lastScrollTime = System.currentTimeMillis();
        isAnimating = true;
        ignoreNextScroll = true;
        needsLayout = false;
        // Equal indices make updateCursorRect use the full-tab branch.
        leftTabIndex = rightTabIndex = getSelectedTabIndex();
        if (isValidIndex(toIndex) && isValidIndex(fromIndex) &&
                toIndex != fromIndex) {
            if (animator != null && animator.isRunning()) {
                animator.cancel();
            }
            if (animator == null) {
                animator = new ValueAnimator();
                animator.setDuration(CURSOR_ANIMATION_DATATION_MS);
                animator.setInterpolator(new LinearInterpolator());
                animator.addUpdateListener(new CursorUpdateListener(this));
            }
            // The reused animator ends with the current selection alone.
            animator.removeAllListeners();
            // This listener is added after removeAllListeners, so only the latest target index is
            // kept.
            animator.addListener(new CursorAnimatorListener(this, toIndex));
            toTab = (ChannelTipsView) getChildAt(toIndex);
            fromTab = (ChannelTipsView) getChildAt(fromIndex);
            animator.setFloatValues(0.0f, 1.0f);
            animator.start();
        }
        // Scrolls the strip so the target tab is inside the view bounds.
        View child = getChildAt(toIndex);
        int right = child.getRight();
        int left = child.getLeft();
        if (right > getRight()) {
            int deltaX = getRight() - right - getCustomPaddingRight();
            scrollToChild(deltaX);
        } else if (left < getLeft()) {
            int deltaX = getLeft() - left + getCustomPaddingRight();
            scrollToChild(deltaX);
        }
        invalidate();
    }

    public final void cancelScroll() {
        // Snaps the stored cursor to the selected tab's half-width rect, unless a full recompute
        // is pending.
        if (!isValidIndex(getSelectedTabIndex()) || needsLayout) {
            return;
        }
        final View tab = getChildAt(getSelectedTabIndex());
        computeTabRect(tab, cursorBounds);
        invalidate();
    }

    /**
     * Forces dispatchDraw to recompute the cursor and ends any animation state.
     */
    public final void onPageWidthChanged(int width) {
        this.pageWidth = width;
        needsLayout = true;
        isAnimating = false;
        cursorReady = false;
        final int index = getSelectedTabIndex();
        if (isValidIndex(index)) {
            View child = getChildAt(index);
            if (child != null) {
                setCursorPinLeft(child.getLeft());
            }
        }
    }

    public void setCursorPinLeft(int child) {
    }

    /**
     * Negative values clamp to 0, and the rest scale to the 0–255 range; for example, 0.5 becomes
     * 128.
     */
    public void setCursorAlpha(float valueToRevert) {
        if (cursorDrawable == null) {
            return;
        }
        float valueToRevert1 = Math.max(0, valueToRevert);
        int value = Math.round(valueToRevert1 * 255);
        cursorDrawable.setAlpha(value);
        invalidate();
    }

    /**
     * @param index   tab index
     * @param animate animate
     */
    public final void selectTab(int index, boolean animate) {
        final int lastIndex = getSelectedTabIndex();
        setSelectedTabIndex(index);
        if (animate) {
            animateCursor(index, lastIndex);
        }
    }

    /**
     * @return the pageWidth
     */
    public int getPageWidth() {
        return pageWidth;
    }

    /**
     * @param pageWidth the pageWidth to set
     */
    public void setPageWidth(int pageWidth) {
        this.pageWidth = pageWidth;
    }

    /**
     * The gradient runs from the first tab's cursor start to the last tab's cursor end. It is
     * raised by cursorVerticalOffset and shifted left by the current list offset.
     */
    public Drawable getCursorDrawable() {
        Drawable cursorDrawable;
        if (getChildCount() == 0) {
            cursorDrawable = new GradientDrawable();
        } else {
            int[] colorVector = getCursorColorVector();
            cursorDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colorVector);
            cursorDrawable.setBounds(
                    (int) (getChildAt(0).getLeft() + getChildAt(0).getWidth() * 0.5f / 2), getBottom() - cursorHeight,
                    getChildAt(getChildCount() - 1).getRight() - (int) ((getChildAt(getChildCount() - 1).getWidth() * 0.5f / 2)),
                    getBottom());
            cursorDrawable.getBounds().offset(-getListOffsetX(), -cursorVerticalOffset);
        }

        return cursorDrawable;
    }

    public int[] getCursorColorVector() {
        cursorColors = new int[5];
        cursorColors[0] = ThemeDrawables.colorByName("constant_blue");
        cursorColors[1] = ThemeDrawables.colorByName("constant_red");
        cursorColors[2] = ThemeDrawables.colorByName("constant_pink");
        cursorColors[3] = ThemeDrawables.colorByName("constant_blue");
        cursorColors[4] = ThemeDrawables.colorByName("constant_green");
        // Each tab gets three equal stops of one colour, so its stretch of the gradient is mostly
        // solid and the colours cycle every five tabs. For example, two tabs give blue ×3 followed
        // by red ×3.
        int[] cursorColors = new int[getChildCount() * 3];
        for (int i = 0; i < getChildCount(); i++) {
            cursorColors[i * 3] = this.cursorColors[i % this.cursorColors.length];
            cursorColors[i * 3 + 1] = cursorColors[i * 3];
            cursorColors[i * 3 + 2] = cursorColors[i * 3];
        }
        return cursorColors;
    }

    public void refreshCursor() {
        // The drawable is rebuilt only once the view has a width.
        if (getWidth() > 0)
            cursorDrawable = getCursorDrawable();
    }

    /**
     * When this is false, dispatchDraw shrinks the cursor toward its left edge near the first tab.
     */
    public void setEnableFirstCursor(boolean enable) {
        firstCursorEnabled = enable;
    }
}
