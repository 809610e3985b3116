/*
 * Listener added by ScrollAnimator that calls cancelScroll on the animator's strip once the
 * animation ends, and Android also reports an end after a cancel.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tab.strip;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ScrollEndListener extends AnimatorListenerAdapter {

    final ScrollAnimator owner;
    final TabStrip strip; // not used

    ScrollEndListener(ScrollAnimator owner, TabStrip strip) {
        this.owner = owner;
        this.strip = strip;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        owner.strip.cancelScroll();
    }
}
