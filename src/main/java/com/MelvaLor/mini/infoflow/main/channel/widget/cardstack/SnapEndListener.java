/*
 * Finishes a release snap. If the page changed, scrollRatio is reset and the cards are rebound at
 * targetIndex before going IDLE and reapplying the rest layout; otherwise it only returns to IDLE,
 * where setState commits targetIndex.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.cardstack;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class SnapEndListener extends AnimatorListenerAdapter {
    final CardStackLayout layout;

    SnapEndListener(CardStackLayout cardStackLayout) {
        this.layout = cardStackLayout;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (this.layout.currentIndex != this.layout.targetIndex) {
            this.layout.scrollRatio = 0.0f;
            this.layout.populate(this.layout.targetIndex);
            this.layout.setState(ScrollState.IDLE);
            this.layout.applyScroll(this.layout.scrollRatio);
            return;
        }
        this.layout.setState(ScrollState.IDLE);
    }
}
