/*
 * Animation-end listener that turns clipping back on for a card and, only when removal was
 * requested, hides the container's card and then notifies the optional callback.
 */
package com.MelvaLor.mini.feature.tabs.card;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.MelvaLor.mini.feature.tabs.AnimationCallback;

public final class ClickListener extends AnimatorListenerAdapter {
    final CardContainer container;
    final PathKinds target;
    final boolean removeOnEnd;
    final AnimationCallback callback;

    public ClickListener(CardContainer container, PathKinds target, boolean removeOnEnd, AnimationCallback callback) {
        this.container = container;
        this.target = target;
        this.removeOnEnd = removeOnEnd;
        this.callback = callback;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Clipping is restored whether or not the card is being removed.
        this.target.setCanClip(true);
        if (this.removeOnEnd) {
            this.container.hideCard();
            // The callback may be null and is reached only on the removal path, after hideCard.
            if (this.callback != null) {
                this.callback.onFinished();
            }
        }
    }
}
