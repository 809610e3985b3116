/*
 * Lays out its children as a grid of equal cells, each cell sized from the measure spec, the
 * margins and the line and column counts, with a fixed 4:3 width-to-height ratio. The orientation
 * comes from ViewUtils.getScrollMode() and is read again on every measure. On the first measure
 * with bounded width and height, lineNum is reduced once, so that the last line fits. onLayout
 * then places child j at row j / columns and column j % columns. Any child outside rows × columns
 * is set to GONE.
 */
package com.MelvaLor.mini.infoflow.main.business.picview.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.MelvaLor.mini.infoflow.base.util.temp.ViewUtils;

public final class FlowLayout extends ViewGroup {
    /**
     * Extra height reserve used at the end of onMeasure. When the content is taller than
     * heightSize - bottomBlock, the difference is added to the measured height.
     */
    private int bottomBlock = 200;
    private int columnMargin = 10;
    private int columnNum = 2;
    /**
     * One-shot latch for the line-fitting loops in onMeasure. Once it is true, lineNum is never
     * fitted again, even if the size changes.
     */
    private boolean isAutoFit = false;
    private int lineMargin = 10;
    /**
     * Default 3 lines and 2 columns. If either count is 0, the view measures 0×0 and lays out
     * nothing.
     */
    private int lineNum = 3;
    private int mMaxItemHeight = 200;
    private int mMaxItemWidth = 200;
    private int mOrientation = 0;

    public FlowLayout(Context paramContext) {
        super(paramContext);
        loadScrollMode();
    }

    /**
     * Writes the current scroll mode into mOrientation. The returned value is not used by any
     * caller shown here.
     */
    private int loadScrollMode() {
        int i = ViewUtils.getScrollMode();
        setOrientation(i);
        return i;
    }

    protected final void setOrientation(int paramInt) {
        this.mOrientation = paramInt;
    }

    public final void setMaxItemWidth(int paramInt) {
        this.mMaxItemWidth = paramInt;
    }

    public final void setMaxItemHeight(int paramInt) {
        this.mMaxItemHeight = paramInt;
    }

    /**
     * Neither this setter nor the others request a new layout. A value set after the first bounded
     * measure is also never re-fitted, because isAutoFit stays true.
     */
    public final void setLineNum(int paramInt) {
        this.lineNum = paramInt;
    }

    public final void setColumnNum(int paramInt) {
        this.columnNum = paramInt;
    }

    public final void setBottomBlock(int paramInt) {
        this.bottomBlock = paramInt;
    }

    @Override
    protected final void onMeasure(int paramInt1, int paramInt2) {
        // Runs before any sizing, so a scroll-mode change takes effect on the next measure.
        loadScrollMode();
        int lineNum = this.lineNum;
        int columnNum = this.columnNum;
        // Guards the divisions by columnNum in computeItemWidth and computeItemHeight.
        if (lineNum != 0 && columnNum != 0) {
            int widthMode = MeasureSpec.getMode(paramInt1);
            int widthSize = MeasureSpec.getSize(paramInt1);
            int heightMode = MeasureSpec.getMode(paramInt2);
            int heightSize = MeasureSpec.getSize(paramInt2);
            int paddingLeft = getPaddingLeft();
            int paddingTop = getPaddingTop();
            int paddingRight = getPaddingRight();
            int paddingBottom = getPaddingBottom();
            int heightSpecMode;
            int itemWidth;
            int widthSpecMode;
            int columns;
            int rows;
            int itemHeight;
            // Mode 1 divides the width into columnNum columns. For example, width 720, no padding,
            // columnMargin 10: (720 - 30) / 2 = 345, capped by mMaxItemWidth to 200, so the cell
            // is 200×150.
            if (this.mOrientation == 1) {
                if (widthMode != MeasureSpec.UNSPECIFIED && heightMode != MeasureSpec.UNSPECIFIED) {
                    if (!this.isAutoFit) {
                        // computeItemY already adds paddingTop, so only the bottom padding is
                        // taken off here.
                        int available = heightSize - paddingBottom;
                        int fitHeight = computeItemWidth(widthSize, columnNum) * 3 / 4;
                        int fitLines;
                        // Drop lines until the last one fits into the available height
                        for (fitLines = lineNum; fitLines > 1 && computeItemY(fitLines - 1, fitHeight) + fitHeight > available; fitLines--) {}
                        this.lineNum = fitLines;
                        this.isAutoFit = true;
                    }
                    itemWidth = computeItemWidth(widthSize, columnNum);
                    itemHeight = itemWidth * 3 / 4;
                    heightSpecMode = MeasureSpec.EXACTLY;
                    widthSpecMode = MeasureSpec.EXACTLY;
                } else {
                    // When either spec is UNSPECIFIED, children get size 0 with mode UNSPECIFIED
                    // and measure themselves freely.
                    heightSpecMode = 0;
                    itemWidth = 0;
                    widthSpecMode = 0;
                    itemHeight = 0;
                }
                columns = columnNum;
                // The local lineNum was read before the fitting, so on the pass that fits, rows
                // still uses the old count. Later passes see the reduced value.
                rows = lineNum;
            } else if (heightMode != MeasureSpec.UNSPECIFIED && widthMode != MeasureSpec.UNSPECIFIED) {
                if (!this.isAutoFit) {
                    int available = widthSize - paddingRight;
                    int fitWidth = computeItemHeight(heightSize, columnNum) * 4 / 3;
                    // Drop lines until the last one fits into the available width
                    for (; lineNum > 1; lineNum--) {
                        // Example: height 400 gives cells 190 tall and 253 wide. With width 600
                        // and 3 lines, the last x is 389 and 389 + 253 > 600, so a line is
                        // dropped. With 2 lines, x is 315 and the cell ends at 568, so the loop
                        // stops.
                        int x = computeItemX(lineNum, lineNum - 1, available, fitWidth);
                        if (x >= 0 && x + fitWidth <= available) {
                            break;
                        }
                    }
                    this.lineNum = lineNum;
                    this.isAutoFit = true;
                }
                itemHeight = computeItemHeight(heightSize, columnNum);
                itemWidth = itemHeight * 4 / 3;
                heightSpecMode = MeasureSpec.EXACTLY;
                widthSpecMode = MeasureSpec.EXACTLY;
                // The loop above decremented the local lineNum, so the fitted count is already
                // used here.
                columns = lineNum;
                rows = columnNum;
            } else {
                heightSpecMode = 0;
                itemWidth = 0;
                widthSpecMode = 0;
                columns = lineNum;
                rows = columnNum;
                itemHeight = 0;
            }
            int childWidthSpec = MeasureSpec.makeMeasureSpec(itemWidth, widthSpecMode);
            int childHeightSpec = MeasureSpec.makeMeasureSpec(itemHeight, heightSpecMode);
            int childCount = getChildCount();
            int maxHeight = 0;
            int maxWidth = 0;
            // Every child gets the same specs. The largest measured size feeds the
            // unspecified-size fallbacks below.
            for (int index = 0; index < childCount; index++) {
                View child = getChildAt(index);
                if (child != null) {
                    child.measure(childWidthSpec, childHeightSpec);
                    int measuredWidth = child.getMeasuredWidth();
                    int measuredHeight = child.getMeasuredHeight();
                    maxWidth = Math.max(maxWidth, measuredWidth);
                    maxHeight = Math.max(maxHeight, measuredHeight);
                }
            }
            int width = widthMode == MeasureSpec.UNSPECIFIED ? maxWidth * columns + (columns - 1) * this.columnMargin + paddingLeft + paddingRight : widthSize;
            // This fallback adds rows margins, while contentHeight below adds rows - 1.
            int height = heightMode == MeasureSpec.UNSPECIFIED ? maxHeight * rows + this.lineMargin * rows + paddingTop + paddingBottom : heightSize;
            int contentHeight = paddingTop + paddingBottom + (rows - 1) * this.lineMargin + maxHeight * rows;
            // Example: heightSize 1000, bottomBlock 200, contentHeight 900. Since 900 > 800, 100
            // is added to the height.
            setMeasuredDimension(width, (this.bottomBlock > 0 && contentHeight > heightSize - this.bottomBlock ? contentHeight - (heightSize - this.bottomBlock) : 0) + height);
        } else {
            setMeasuredDimension(0, 0);
        }
    }

    @Override
    protected final void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getWidth();
        getHeight();
        if (this.lineNum != 0 && this.columnNum != 0) {
            int columns = this.lineNum;
            int rows = this.columnNum;
            // In layout, mode 2 uses lineNum columns and every other mode uses columnNum columns.
            // In measure, only mode 1 uses columnNum columns.
            if (this.mOrientation != 2) {
                int swap = rows;
                rows = columns;
                columns = swap;
            }
            int childCount = getChildCount();
            for (int j = 0; j < childCount; ++j) {
                View v = getChildAt(j);
                if (v == null) {
                    continue;
                }
                // Example: with 2 columns, child 5 goes to row 2, column 1. If rows is 2, that
                // child is hidden.
                int n = j / columns;
                int k = j % columns;
                if (n < rows && k < columns) {
                    v.setVisibility(View.VISIBLE);
                    int w = v.getMeasuredWidth();
                    int x = this.computeItemX(columns, k, width - this.getPaddingLeft() - this.getPaddingRight(), w);
                    int h = v.getMeasuredHeight();
                    int y = this.computeItemY(n, h);
                    v.layout(x, y, w + x, h + y);
                } else {
                    v.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Splits the leftover width into count + 1 equal gaps. Example: width 600, 2 items of 200
     * gives offset 66, so x is 66 and 332 plus padding. When the items overflow, offset goes
     * negative.
     */
    private int computeItemX(int count, int idx, int totalWidth, int itemWidth) {
        int padding = getPaddingLeft();
        int offset = (totalWidth - count * itemWidth) / (count + 1);
        return offset * (idx + 1) + idx * itemWidth + padding;
    }

    /**
     * Example: row 2, height 150, lineMargin 10 gives 320 plus paddingTop.
     */
    private int computeItemY(int row, int itemHeight) {
        int padding = getPaddingTop();
        int margin = lineMargin * row;
        return row * itemHeight + margin + padding;
    }

    /**
     * numRows is used as the column count here. The subtraction reserves numRows + 1 column
     * margins, and the result is capped at mMaxItemWidth.
     */
    private int computeItemWidth(int totalWidth, int numRows) {
        int leftPadding = getPaddingLeft();
        int rightPadding = getPaddingRight();
        totalWidth = (totalWidth - leftPadding - rightPadding) - (numRows + 1) * columnMargin;
        return Math.min(totalWidth / numRows, mMaxItemWidth);
    }

    /**
     * Reserves one lineMargin per row and caps the result at mMaxItemHeight.
     */
    private int computeItemHeight(int totalHeight, int numRows) {
        int topPadding = getPaddingTop();
        int bottomPadding = getPaddingBottom();
        totalHeight = (totalHeight - topPadding - bottomPadding) - lineMargin * numRows;
        return Math.min(totalHeight / numRows, mMaxItemHeight);
    }

    public final void setLineMargin(int paramInt) {
        this.lineMargin = paramInt;
    }

    public final void setColumnMargin(int paramInt) {
        this.columnMargin = paramInt;
    }
}
