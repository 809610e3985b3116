/*
 * Holds touch and fling state for dragging the PropertySwitchMap view. It keeps an OverScroller, a
 * VelocityTracker that is created lazily, and fling velocity limits and touch slop scaled for the
 * device by ViewConfiguration. An edge size read from a theme dimension is kept as well.
 */
package com.MelvaLor.mini.feature.tabs.card;

import android.content.Context;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

public final class OvershootInterpolator2 {
    int touchX = 0;
    int touchY = 0;
    float dragOffset = 0.0f;
    PropertySwitchMap view = null;
    OverScroller scroller;
    VelocityTracker velocityTracker;
    int minFlingVelocity;
    int maxFlingVelocity;
    int touchSlop;
    int edgeSize;
    boolean dragging;
    boolean flinging;

    public OvershootInterpolator2(Context context, PropertySwitchMap view) {
        this.scroller = new OverScroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        this.minFlingVelocity = config.getScaledMinimumFlingVelocity();
        this.maxFlingVelocity = config.getScaledMaximumFlingVelocity();
        this.touchSlop = config.getScaledTouchSlop();
        this.edgeSize = ThemeDrawables.themeDimenPixels(R.dimen.card_edge_size);
        this.view = view;
    }

    /**
     * Obtains a tracker on first use and only clears it on later calls, so one tracker is reused
     * across gestures.
     */
    final void resetVelocityTracker() {
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        } else {
            this.velocityTracker.clear();
        }
    }
}
