/*
 * Listener on HandGuideView's entrance set. When the set starts, it reveals the title, the row and
 * the hand. When the set ends, it builds a fade-out that slides the title and row down by the n7
 * dimension while fading them, then hands off to HandGuideHideListener.
 */
package com.MelvaLor.mini.infoflow.main.business.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.framework.ui.animation.interpolator.QuinticOutInterpolator;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

final class HandGuideFadeListener extends AnimatorListenerAdapter {
    final HandGuideView owner;

    HandGuideFadeListener(HandGuideView view) {
        super();
        owner = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The exit mirrors the entrance: title and row move from 0 down to n7 and fade from 1 to 0
        // over 500 ms, with the row 66 ms behind, so the set ends 566 ms after it starts.
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator titleTransition = ObjectAnimator.ofFloat(owner.titleView,
            "TranslationY", 0.0f, ThemeDrawables.themeDimenPixels(R.dimen.n7));
        titleTransition.setInterpolator(new QuinticOutInterpolator());
        titleTransition.setDuration(500);
        ObjectAnimator titleAlpha = ObjectAnimator.ofFloat(owner.titleView,
            "alpha", 1.0f, 0.0f);
        titleAlpha.setInterpolator(new QuinticOutInterpolator());
        titleAlpha.setDuration(500);
        ObjectAnimator iconContainerTransition = ObjectAnimator.ofFloat(owner.rowLayout,
            "TranslationY", 0.0f, ThemeDrawables.themeDimenPixels(R.dimen.n7));
        iconContainerTransition.setInterpolator(new QuinticOutInterpolator());
        iconContainerTransition.setDuration(500).setStartDelay(66);
        ObjectAnimator iconContainerAlpha = ObjectAnimator.ofFloat(owner.rowLayout,
            "alpha", 1.0f, 0.0f);
        iconContainerAlpha.setInterpolator(new QuinticOutInterpolator());
        iconContainerAlpha.setDuration(500).setStartDelay(66);

        set.playTogether(titleTransition, titleAlpha,
            iconContainerTransition, iconContainerAlpha);
        // Once the fade completes, the hide listener removes the views from layout.
        set.addListener(new HandGuideHideListener(owner));
        set.start();
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        // The title and row alphas were set to 0 just before the set started, and the hand sits
        // inside the row, so turning them visible here shows nothing until the alpha animations
        // run.
        HandGuideView.setViewsVisibility(View.VISIBLE,
            owner.titleView, owner.rowLayout, owner.handView);
    }
}
