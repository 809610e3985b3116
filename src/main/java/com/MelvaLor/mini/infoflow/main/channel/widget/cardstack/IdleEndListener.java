/*
 * Returns the card stack to IDLE when the spring-back after a first-page overscroll ends, which
 * commits targetIndex and lets touches through again.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.cardstack;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class IdleEndListener extends AnimatorListenerAdapter {
    final CardStackLayout layout;

    IdleEndListener(CardStackLayout cardStackLayout) {
        this.layout = cardStackLayout;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.layout.setState(ScrollState.IDLE);
    }
}
