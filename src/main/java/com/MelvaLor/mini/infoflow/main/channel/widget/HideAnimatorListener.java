/*
 * Fires when the reversed height animation ends. It sets the tip to GONE (8) and its state back to
 * IDLE, so a later hide() is accepted again.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class HideAnimatorListener extends AnimatorListenerAdapter {
    final RefreshTipView refreshTipView;

    HideAnimatorListener(RefreshTipView refreshTipView) {
        this.refreshTipView = refreshTipView;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.refreshTipView.setVisibility(8);
        this.refreshTipView.state = TipState.IDLE;
    }
}
