/*
 * Reports the end of ExpandLayout's expand animation set to the layout's ExpandCallback, passing
 * along the boolean this listener was built with.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.expand;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ExpandEndListener extends AnimatorListenerAdapter {

    final ExpandLayout owner;

    final boolean expanding;

    ExpandEndListener(ExpandLayout expandLayout, boolean b) {
        owner = expandLayout;
        expanding = b;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        owner.listener.onToggle(expanding);
    }
}
