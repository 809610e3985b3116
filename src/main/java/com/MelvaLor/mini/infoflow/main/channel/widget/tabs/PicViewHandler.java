package com.MelvaLor.mini.infoflow.main.channel.widget.tabs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Ends the panel's fade-out: the panel tells its callback it is closed (event 225).
 */
final class PicViewHandler extends AnimatorListenerAdapter {
    final InterestPanelView panel;

    PicViewHandler(InterestPanelView panel) {
        this.panel = panel;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // A cancelled animator also calls onAnimationEnd, so the panel reports closed then as
        // well.
        InterestPanelView.access$3400(this.panel);
    }
}
