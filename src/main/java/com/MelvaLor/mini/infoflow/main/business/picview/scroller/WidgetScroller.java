/*
 * Implements BaseScroller by forwarding each call to a FrictionScroller. setBounds starts a fling
 * with start position, velocity, per-axis bounds and overscroll amounts. isScaling returns
 * computeScrollOffset's result and isScrolling returns the delegate's finished flag. getCurrentX
 * and getCurrentY read positions from the delegate's per-axis scrollers through ScrollHelper.
 */
package com.MelvaLor.mini.infoflow.main.business.picview.scroller;

import android.content.Context;

import com.MelvaLor.mini.infoflow.framework.ui.widget.e.FrictionScroller;
import com.MelvaLor.mini.infoflow.framework.ui.widget.e.ScrollHelper;

public final class WidgetScroller extends BaseScroller {
    private FrictionScroller delegate;

    public WidgetScroller(Context context) {
        this.delegate = new FrictionScroller(context);
    }

    @Override
    public final boolean isScaling() {
        return this.delegate.computeScrollOffset();
    }

    @Override
    public final void setBounds(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
        // The ten arguments are passed to fling in the same order they arrive.
        this.delegate.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
    }

    @Override
    public final void reset() {
        this.delegate.forceFinished();
    }

    @Override
    public final boolean isScrolling() {
        // The delegate's isFinished value is returned as is.
        return this.delegate.isFinished();
    }

    @Override
    public final int getCurrentX() {
        return ScrollHelper.getCurrXOf(this.delegate.scrollerX);
    }

    @Override
    public final int getCurrentY() {
        // Both axes go through getCurrXOf, each reading its own axis scroller.
        return ScrollHelper.getCurrXOf(this.delegate.scrollerY);
    }
}
