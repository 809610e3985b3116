/*
 * Animator listener that sets the given refresh header's topFloatView to GONE when an animation
 * ends, so the view stops taking layout space. The start, cancel and repeat callbacks do nothing.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tab;

import android.animation.Animator;
import android.view.View;

final class AnimatorEndHider implements Animator.AnimatorListener {
    final RefreshHeaderView headerView;

    AnimatorEndHider(RefreshHeaderView refreshHeaderView) {
        this.headerView = refreshHeaderView;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.headerView.topFloatView.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
