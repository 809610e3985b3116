package com.MelvaLor.mini.infoflow.framework.ui.widget;

import android.animation.ValueAnimator;

/**
 * Scrolls a TabPager horizontally to a target x; ScrollEndListener snaps it there at the end.
 */
final class ScaleAnimator extends ValueAnimator implements ValueAnimator.AnimatorUpdateListener {
    final TabPager pager;

    ScaleAnimator(TabPager pager, int targetX) {
        this.pager = pager;
        // Starts from the current scroll, so an interrupted scroll continues without a jump.
        setIntValues(pager.getScrollX(), targetX);
        addUpdateListener(this);
        addListener(new ScrollEndListener(this, pager, targetX));
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Only x moves; y is kept as it is.
        pager.scrollTo((Integer) animation.getAnimatedValue(), pager.getScrollY());
    }
}
