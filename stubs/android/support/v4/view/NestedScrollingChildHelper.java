/*
 * Stand-in: the support library's NestedScrollingChildHelper (an AAR that Maven puts on no class
 * path), written from its callers: a view that overrides View's nested-scrolling methods hands
 * them here, and this talks to the ancestors through android.view.ViewParent.
 */
package android.support.v4.view;

import android.view.View;
import android.view.ViewParent;

public class NestedScrollingChildHelper {
    private final View view;
    private ViewParent nestedScrollingParent;
    private boolean mIsNestedScrollingEnabled;

    public NestedScrollingChildHelper(View view) {
        this.view = view;
    }

    public void setNestedScrollingEnabled(boolean enabled) {
        if (mIsNestedScrollingEnabled && !enabled) {
            stopNestedScroll();
        }
        mIsNestedScrollingEnabled = enabled;
    }

    public boolean isNestedScrollingEnabled() {
        return mIsNestedScrollingEnabled;
    }

    public boolean hasNestedScrollingParent() {
        return nestedScrollingParent != null;
    }

    public boolean startNestedScroll(int axes) {
        if (hasNestedScrollingParent()) {
            return true;
        }
        if (mIsNestedScrollingEnabled) {
            View child = view;
            for (ViewParent p = view.getParent(); p != null; p = p.getParent()) {
                if (p.onStartNestedScroll(child, view, axes)) {
                    nestedScrollingParent = p;
                    p.onNestedScrollAccepted(child, view, axes);
                    return true;
                }
                if (p instanceof View) {
                    child = (View) p;
                }
            }
        }
        return false;
    }

    public void stopNestedScroll() {
        if (nestedScrollingParent != null) {
            nestedScrollingParent.onStopNestedScroll(view);
            nestedScrollingParent = null;
        }
    }

    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        if (!mIsNestedScrollingEnabled || nestedScrollingParent == null
                || (dxConsumed == 0 && dyConsumed == 0 && dxUnconsumed == 0 && dyUnconsumed == 0)) {
            return false;
        }
        int[] before = locate(offsetInWindow);
        nestedScrollingParent.onNestedScroll(view, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        moved(before, offsetInWindow);
        return true;
    }

    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        if (!mIsNestedScrollingEnabled || nestedScrollingParent == null || (dx == 0 && dy == 0)) {
            return false;
        }
        int[] before = locate(offsetInWindow);
        int[] used = consumed != null ? consumed : new int[2];
        used[0] = 0;
        used[1] = 0;
        nestedScrollingParent.onNestedPreScroll(view, dx, dy, used);
        moved(before, offsetInWindow);
        return used[0] != 0 || used[1] != 0;
    }

    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return mIsNestedScrollingEnabled && nestedScrollingParent != null
                && nestedScrollingParent.onNestedFling(view, velocityX, velocityY, consumed);
    }

    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return mIsNestedScrollingEnabled && nestedScrollingParent != null
                && nestedScrollingParent.onNestedPreFling(view, velocityX, velocityY);
    }

    private int[] locate(int[] offsetInWindow) {
        int[] at = new int[2];
        if (offsetInWindow != null) {
            view.getLocationInWindow(at);
        }
        return at;
    }

    /** Tells how far the parent's scroll moved this view in its window. */
    private void moved(int[] before, int[] offsetInWindow) {
        if (offsetInWindow != null) {
            view.getLocationInWindow(offsetInWindow);
            offsetInWindow[0] -= before[0];
            offsetInWindow[1] -= before[1];
        }
    }
}
