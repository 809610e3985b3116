package com.MelvaLor.mini.infoflow.main.channel.widget.uninterest;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the label once its fade-out has finished; the bubble then collapses on its own.
 */
final class DismissAnimationListener implements Animation.AnimationListener {
    final UninterestDialog dialog;

    DismissAnimationListener(UninterestDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Nothing to do when the fade starts or repeats.
     */
    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // INVISIBLE, not GONE: the label keeps its space in the layout while the bubble collapses.
        dialog.label.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
