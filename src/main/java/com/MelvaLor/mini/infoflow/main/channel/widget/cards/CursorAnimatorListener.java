package com.MelvaLor.mini.infoflow.main.channel.widget.cards;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * When the cursor animation ends, the target tab becomes the selected one.
 */
final class CursorAnimatorListener extends AnimatorListenerAdapter {
    final TabCursorView view;
    final int toIndex;

    CursorAnimatorListener(TabCursorView view, int toIndex) {
        this.view = view;
        this.toIndex = toIndex;
    }

    /**
     * Animator also calls this after cancel, so the target tab is selected even when the slide is
     * cut short.
     */
    @Override
    public final void onAnimationEnd(Animator animation) {
        view.findChildAt(toIndex, toIndex);
    }
}
