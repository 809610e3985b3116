/*
 * Listener that, when an animation ends, sets a RightGuideView together with its arrow and text to
 * VISIBLE.
 */
package com.MelvaLor.mini.infoflow.main.business.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class VisibleOnEndListener extends AnimatorListenerAdapter {

    VisibleOnEndListener(RightGuideView rightGuideView) {
        super();
        view = rightGuideView;
    }

    final RightGuideView view;

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // RightGuideView's constructor leaves all three INVISIBLE, so this is the point where they
        // can appear.
        AbstractGuideView.setViewsVisibility(View.VISIBLE, view, view.arrowView, view.textView);
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
    }
}
