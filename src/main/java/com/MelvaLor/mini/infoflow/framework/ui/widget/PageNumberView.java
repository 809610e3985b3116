/*
 * Draws the current page number and, during a scroll, rolls it toward the neighbouring number by
 * clipping two copies of the text at a horizontal split. setFactor chooses which two numbers are
 * shown and where the split falls. onDraw draws bottomText above the split and topText from 10
 * pixels below it, both on the same baseline. The view borrows the owner's paint, current and
 * total.
 */
package com.MelvaLor.mini.infoflow.framework.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.view.View;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

public final class PageNumberView extends View {
    final PageIndicatorView owner;

    private String topText = "";
    private String bottomText = "";
    private int splitY;

    public PageNumberView(PageIndicatorView owner, Context context) {
        super(context);
        this.owner = owner;
        owner.paint.setTextSize(ThemeDrawables.themeDimenFloat(R.dimen.a3q));
        owner.paint.setTypeface(Typeface.create(PageIndicatorView.fontFamily, Typeface.NORMAL));
    }

    protected final void onDraw(Canvas canvas) {
        canvas.save();
        // Above the split, bottomText shows; the 10 pixels just below the split stay blank.
        canvas.clipRect(0, 0, getWidth(), splitY);
        canvas.drawText(bottomText, 0, getHeight() - owner.paint.getFontMetrics().descent,
                owner.paint);
        canvas.restore();
        canvas.save();
        canvas.clipRect(0, splitY + 10, getWidth(), getBottom());
        canvas.drawText(topText, 0, getHeight() - owner.paint.getFontMetrics().descent,
                owner.paint);
        canvas.restore();
    }

    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the specs: the width fits topText only, and the height spans the font's ascent
        // to descent.
        int w = (int) owner.paint.measureText(topText);
        int h = (int) (owner.paint.getFontMetrics().descent - owner.paint.getFontMetrics().ascent);
        setMeasuredDimension(w, h);
    }

    public final void setCurrent(int current) {
        topText = String.valueOf(current);
        // The width can change with the digit count, so layout is requested as well as a redraw.
        requestLayout();
        invalidate();
    }

    public final void setTotal(int total) {
        // canTransitionTo reads this to stop forward rolls on the last page.
        owner.total = total;
    }

    public final void setFactor(float factor) {
        // Rolls toward current+1. For example, with height 40 and factor 0.25 the split is at 10:
        // rows 0..10 show the next number and rows from 20 down show the current one.
        if (factor > 0 && canTransitionTo(owner.current, owner.current + 1)) {
            topText = String.valueOf(owner.current);
            bottomText = String.valueOf(owner.current + 1);
            splitY = (int) (getHeight() * factor);
        } else if (factor < 0 && canTransitionTo(owner.current, owner.current - 1)) {
            topText = String.valueOf(owner.current - 1);
            bottomText = String.valueOf(owner.current);
            splitY = (int) (getHeight() * (factor + 1));
        } else {
            topText = String.valueOf(owner.current);
            splitY = 0;
        }
        invalidate();
    }

    /**
     * Allowed only when both pages share the tens digit, so 9 to 10 is refused. Forward requires
     * current below total; backward requires current above 1.
     */
    private boolean canTransitionTo(int currentPage, int nextPage) {
        boolean canTransition = false;
        int currentTencentPos = currentPage / 10;
        int nextTencentPos = nextPage / 10;
        if (currentTencentPos == nextTencentPos) {
            if (nextPage > currentPage) {
                if (currentPage < owner.total) {
                    canTransition = true;
                }
            } else if (currentPage > 1) {
                canTransition = true;
            }
        }
        return canTransition;
    }
}
