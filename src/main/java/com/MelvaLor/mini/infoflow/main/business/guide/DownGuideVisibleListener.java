/*
 * Listener for the end of DownGuideView's fade-out set; ShowEndListener creates it.
 */
package com.MelvaLor.mini.infoflow.main.business.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class DownGuideVisibleListener extends AnimatorListenerAdapter {
    final DownGuideView owner;

    DownGuideVisibleListener(DownGuideView drawer) {
        super();
        owner = drawer;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Sets the owner view, its arrow and its text to VISIBLE together once the fade-out set
        // ends.
        AbstractGuideView.setViewsVisibility(View.VISIBLE, owner, owner.arrowView, owner.textView);
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
    }
}
