/*
 * Returns a view to full opacity and zero vertical offset when its animation ends, whatever
 * fraction the last frame reached.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.expand;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class ViewResetListener extends AnimatorListenerAdapter {

    final InterestRevealPanel owner;

    final View view;

    ViewResetListener(InterestRevealPanel interestShowPanel, View realView) {
        owner = interestShowPanel;
        view = realView;
    }

    @Override public final void onAnimationEnd(Animator animation) {
        view.setAlpha(1);
        view.setTranslationY(0);
    }
}
