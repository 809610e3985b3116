package com.MelvaLor.mini.infoflow.main.channel.widget.expand;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;

/**
 * Runs when the background fade starts and ends. At the end it leaves the background at alpha 50
 * whichever way it faded.
 */
final class BackgroundFadeListener extends AnimatorListenerAdapter {

    final ExpandLayout owner;

    BackgroundFadeListener(ExpandLayout expandLayout) {
        owner = expandLayout;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        owner.background.setColor(Color.argb(50, 0, 0, 0));
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        owner.requestLayout();
        // The panel's content is hidden when the fade begins, so the reveal fades it in.
        owner.card.hideContent();
    }
}
