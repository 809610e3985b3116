/*
 * Keeps the owning grid's animating flag in step with an animator's run and recomputes its enabled
 * state, so touches are refused while animations play.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.channeledit.dragview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class AnimatingStateListener extends AnimatorListenerAdapter {
    final SelectionsManageView view;

    AnimatingStateListener(SelectionsManageView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        view.animating = true;
        // The view is enabled only when it is neither locked nor animating, so it is always
        // disabled here.
        view.setEnabled(!view.locked && !view.animating);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        view.animating = false;
        view.setEnabled(!view.locked && !view.animating);
    }
}
