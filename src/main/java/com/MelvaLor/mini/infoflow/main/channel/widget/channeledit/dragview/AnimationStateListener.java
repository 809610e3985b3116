/*
 * Locks the SelectionsManageView while an animator runs by setting its shared locked flag on start
 * and clearing it on end.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.channeledit.dragview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Informs the {@link SelectionsManageView} when the animation
 * is underway or ended.
 *
 * @see SelectionsManageView#onAnimatingChanged(SelectionsManageView)
 */
final class AnimationStateListener extends AnimatorListenerAdapter {
    final SelectionsManageView view;

    AnimationStateListener(SelectionsManageView view) {
        super();
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        view.locked = true;
        // Enabled state depends on both flags, so the view stays disabled while either locked or
        // animating is set.
        view.setEnabled(!view.locked && !view.animating);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        view.locked = false;
        view.setEnabled(!view.locked && !view.animating);
    }
}
