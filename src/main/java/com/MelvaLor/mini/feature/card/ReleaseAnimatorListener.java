/*
 * Once its animation ends, this listener applies the stack view's layout strategy to one card's
 * state. After a removal, it settles the last remaining card onto the FirstCardConfig that
 * onCardRemoved set.
 */
package com.MelvaLor.mini.feature.card;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ReleaseAnimatorListener extends AnimatorListenerAdapter {
    final CardState cardState;
    final CardStackView owner;
    ReleaseAnimatorListener(CardStackView cardStackView, CardState cardState) {
        super();
        this.owner = cardStackView;
        this.cardState = cardState;
    }
    @Override
    public final void onAnimationEnd(Animator animation) {
        this.cardState.applyLayout(this.owner.layoutStrategy);
    }
}
