/*
 * Animator update listener that moves the shared search page view vertically on every frame. The
 * animator must produce Integer values or the cast fails. offsetTopAndBottom shifts the view by
 * the given amount relative to where it is now, so each value acts as a step rather than an
 * absolute position.
 */
package com.MelvaLor.mini.feature.search;

import android.animation.ValueAnimator;

public final class ViewOffsetUpdater implements ValueAnimator.AnimatorUpdateListener {
    final SearchBarAnimator searchBar;

    public ViewOffsetUpdater(SearchBarAnimator searchBarAnimator) {
        this.searchBar = searchBarAnimator;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.searchBar.searchPage.offsetTopAndBottom(((Integer) valueAnimator.getAnimatedValue()).intValue());
    }
}
