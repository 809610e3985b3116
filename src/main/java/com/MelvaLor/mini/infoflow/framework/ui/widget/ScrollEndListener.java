/*
 * When its animation ends, scrolls the pager horizontally to targetPage and keeps the current
 * vertical scroll.
 */
package com.MelvaLor.mini.infoflow.framework.ui.widget;

import android.animation.Animator;

final class ScrollEndListener implements Animator.AnimatorListener {
    final ScaleAnimator owner;
    final TabPager pager;
    final int targetPage;

    ScrollEndListener(ScaleAnimator owner, TabPager pager, int targetPage) {
        this.owner = owner;
        this.pager = pager;
        this.targetPage = targetPage;
    }

    public final void onAnimationCancel(Animator animator) {}
    public final void onAnimationRepeat(Animator animator) {}
    public final void onAnimationStart(Animator animator) {}

    public final void onAnimationEnd(Animator animator) {
        // targetPage is used as the x scroll offset. A cancelled Animator also calls
        // onAnimationEnd, so the jump happens in that case too.
        pager.scrollTo(targetPage, pager.getScrollY());
    }
}
