/*
 * Listener on the hand guide's fade-out set; it hides the guide's views once the fade ends.
 */
package com.MelvaLor.mini.infoflow.main.business.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class HandGuideHideListener extends AnimatorListenerAdapter {
    final HandGuideView owner;

    HandGuideHideListener(HandGuideView view) {
        super();
        owner = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // GONE rather than INVISIBLE, so the title and row stop taking layout space.
        HandGuideView.setViewsVisibility(View.GONE, owner.titleView, owner.rowLayout, owner.handView);
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
    }
}
