/*
 * Detaches the search page view from the host page's business layer when an animation ends or is
 * cancelled, so the view is removed however the animation stops. Both host and searchPage are read
 * from the shared SearchBarAnimator only when the callback fires, so they must be set before the
 * animation finishes.
 */
package com.MelvaLor.mini.feature.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class ViewRemovalListener extends AnimatorListenerAdapter {
    final SearchBarAnimator searchBar;

    public ViewRemovalListener(SearchBarAnimator searchBarAnimator) {
        this.searchBar = searchBarAnimator;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.searchBar.host.getBusinessLayer().removeView(this.searchBar.searchPage);
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        super.onAnimationCancel(animator);
        // Android also calls onAnimationEnd after a cancel, so removeView can run twice for one
        // cancelled animation.
        this.searchBar.host.getBusinessLayer().removeView(this.searchBar.searchPage);
    }
}
