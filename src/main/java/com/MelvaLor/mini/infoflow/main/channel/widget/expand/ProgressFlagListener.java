/*
 * Pins the panel's fraction field to its endpoints: 0 when the animation starts and 1 when it
 * ends, whatever the last frame's fraction was.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.expand;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ProgressFlagListener extends AnimatorListenerAdapter {

    final InterestRevealPanel owner;

    ProgressFlagListener(InterestRevealPanel interestShowPanel) {
        owner = interestShowPanel;
    }

    @Override public final void onAnimationEnd(Animator animation) {
        owner.fraction = 1;
    }

    @Override public final void onAnimationStart(Animator animation) {
        owner.fraction = 0;
    }
}
