/*
 * Lays children out in rows that wrap at the content width and aligns each row left, right or
 * center. onMeasure measures the children, stores in rowBreaks the index of each row's last child,
 * and tracks the tallest child. onLayout walks those breaks, so it depends on the latest measure
 * pass. Every row is as tall as the tallest child, with verticalSpace between rows. The mode set
 * through setHorizontalForce is looked up via AlignModeMap.
 */
package com.MelvaLor.mini.infoflow.framework.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ucweb.download.util.Logger;

import java.util.ArrayList;
import java.util.List;

public final class FlowLayout extends ViewGroup {
    private int alignMode;
    /**
     * Index of the last child in each row, in row order; written by onMeasure and read by
     * onLayout.
     */
    private List<Integer> rowBreaks;
    /**
     * Height of the tallest child, used as the uniform row height.
     */
    private int maxRowHeight;
    private int horizontalSpace;
    private int verticalSpace;

    public FlowLayout(Context context) {
        super(context);
        horizontalSpace = 0;
        verticalSpace = 0;
        rowBreaks = new ArrayList();
        alignMode = FlowLayoutForce.LEFT;
    }

    /**
     * Takes effect on the next measure; no layout is requested here.
     */
    public final void setHorizontalSpace(int space) {
        horizontalSpace = space;
    }

    public final void setVerticalSpace(int space) {
        verticalSpace = space;
    }

    /**
     * Layout runs for an EXACTLY or AT_MOST width; an UNSPECIFIED width uses the default size.
     */
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children are first measured with the parent's specs. A child wider than the content
        // width is measured again below with an AT_MOST spec of that width.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Width available inside the horizontal padding.
        int rawWidth = (widthSize - getPaddingLeft()) - getPaddingRight();
        switch (mode) {
            case MeasureSpec.AT_MOST :
            case MeasureSpec.EXACTLY :
                maxRowHeight = 0;
                rowBreaks.clear();
                int childCount = getChildCount();
                int rowSum = 0;
                for (int index = 0; index < childCount; index++) {
                    View child = getChildAt(index);
                    int measuredWidth = child.getMeasuredWidth();
                    int measuredHeight = child.getMeasuredHeight();
                    if (measuredWidth > rawWidth) {
                        measureChild(child, MeasureSpec.makeMeasureSpec(rawWidth, MeasureSpec.AT_MOST), heightMeasureSpec);
                        measuredWidth = rawWidth;
                        measuredHeight = child.getMeasuredHeight();
                    }
                    // rowSum is the width used so far in the current row, including a trailing
                    // horizontalSpace.
                    int rowSumWidth = rowSum + measuredWidth;
                    // For example, with rawWidth 100, spacing 10 and widths 40, 40, 30: rowSum
                    // becomes 50, then 100, and 100+30 overflows. Index 1 then ends row 0, and
                    // rowSum restarts at 40.
                    if (rowSumWidth >= rawWidth) {
                        if (rowSumWidth > rawWidth) {
                            boolean z;
                            // Each child is at most rawWidth wide and an exact fit resets rowSum
                            // to 0, so overflow needs an earlier child in the row. The assertion
                            // checks that.
                            if (index - 1 >= 0) {
                                z = true;
                            } else {
                                z = false;
                            }
                            Logger.assertTrue(z);
                            rowBreaks.add(Integer.valueOf(index - 1));
                            rowSum = measuredWidth + horizontalSpace;
                        } else {
                            // Exact fit: this child ends the row, no spacing is carried over, and
                            // the next row starts empty.
                            rowBreaks.add(Integer.valueOf(index));
                            rowSum = 0;
                        }
                    } else {
                        rowSum = rowSumWidth + horizontalSpace;
                    }
                    maxRowHeight = Math.max(maxRowHeight, measuredHeight);
                }
                // The last child closes the final row unless an exact fit already recorded it.
                // With no children the entry is -1, which gives one empty row.
                int lastRowPos = childCount - 1;
                if (!rowBreaks.contains(Integer.valueOf(lastRowPos))) {
                    rowBreaks.add(Integer.valueOf(lastRowPos));
                }
                // Height is top padding + rows × tallest + (rows − 1) × verticalSpace + bottom
                // padding. For example, 2 rows of 30 with spacing 8 and no padding gives 68. The
                // width is the spec size even under AT_MOST.
                setMeasuredDimension(widthSize, (((getPaddingTop() + (maxRowHeight * rowBreaks.size())) + (verticalSpace * (rowBreaks.size() - 1))) + getPaddingBottom()));
                break;
            default :
                // For an UNSPECIFIED width, no breaks are kept, so onLayout places nothing.
                rowBreaks.clear();
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                break;
        }
    }

    /**
     * Ignores its bound arguments and aligns rows within getMeasuredWidth, which includes padding.
     */
    protected final void onLayout(boolean changed, int l, int t, int width, int height) {
        int startIndex;
        if (!rowBreaks.isEmpty()) {
            int rowSize = rowBreaks.size();
            for (int rowPos = 0; rowPos < rowSize; rowPos++) {
                if (rowPos == 0) {
                    startIndex = 0;
                } else {
                    // A row begins right after the previous row's last child.
                    startIndex = ((Integer) rowBreaks.get(rowPos - 1)).intValue() + 1;
                }
                int endIndex = ((Integer) rowBreaks.get(rowPos)).intValue();
                int realRowWidth = 0;
                for (int iterIndex = startIndex; iterIndex <= endIndex; iterIndex++) {
                    realRowWidth += getChildAt(iterIndex).getMeasuredWidth() + horizontalSpace;
                }
                // Removes the trailing gap the loop added after the last child.
                realRowWidth -= horizontalSpace;
                int rawWidth = getMeasuredWidth();
                int rowSum = 0;
                // Left alignment keeps offset 0. Center splits the spare width; for example, a
                // 200-wide row in a 300-wide view gets 50. Right uses all of the spare width. A
                // row as wide as the view, or wider, gets 0.
                if (realRowWidth < rawWidth) {
                    if (FlowLayoutForce.CENTER == alignMode) {
                        rowSum = (rawWidth - realRowWidth) / 2;
                    } else if (FlowLayoutForce.RIGHT == alignMode) {
                        rowSum = rawWidth - realRowWidth;
                    }
                }
                int childWidthSum = 0;
                for (int iterIndex = startIndex; iterIndex <= endIndex; iterIndex++) {
                    View child = getChildAt(iterIndex);
                    int childLeftPos = rowSum + childWidthSum;
                    // Row n starts at n × (maxRowHeight + verticalSpace).
                    int childTopPos = (maxRowHeight + verticalSpace) * rowPos;
                    int childWidth = child.getMeasuredWidth();
                    int childHeight = child.getMeasuredHeight();
                    int topPadding = getPaddingTop();
                    int leftPadding = getPaddingLeft();
                    int rightPadding = getPaddingRight();
                    // Case 1 (left) shifts by the left padding, case 2 (right) shifts back by the
                    // right padding, and case 3 (center) applies no padding shift. Any other
                    // mapped value calls Logger.fail.
                    switch (AlignModeMap.modeIndices[alignMode - 1]) {
                        case 1 :
                            child.layout(leftPadding + childLeftPos, topPadding + childTopPos, (leftPadding + childLeftPos) + childWidth, (topPadding + childTopPos) + childHeight);
                            break;
                        case 2 :
                            child.layout(childLeftPos - rightPadding, topPadding + childTopPos, (childLeftPos + childWidth) - rightPadding, (topPadding + childTopPos) + childHeight);
                            break;
                        case 3 :
                            child.layout(childLeftPos, topPadding + childTopPos, childLeftPos + childWidth, (topPadding + childTopPos) + childHeight);
                            break;
                        default :
                            Logger.fail();
                            break;
                    }
                    childWidthSum += child.getMeasuredWidth() + horizontalSpace;
                }
            }
        }
    }

    /**
     * Expects a FlowLayoutForce value and requests a new layout pass.
     */
    public final void setHorizontalForce(int mode) {
        alignMode = mode;
        requestLayout();
    }
}
