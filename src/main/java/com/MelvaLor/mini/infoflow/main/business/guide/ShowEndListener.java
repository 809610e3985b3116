/*
 * Listener on DownGuideView's entrance set. When the set starts, it makes the view, its arrow and
 * its text visible. When the set ends, it schedules a fade-out 2000 ms later that lifts the arrow
 * and text back up by translationOffset while fading all three, with DownGuideVisibleListener
 * attached to its end.
 */
package com.MelvaLor.mini.infoflow.main.business.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.MelvaLor.mini.infoflow.framework.ui.animation.interpolator.ExponentialInOutInterpolator;

final class ShowEndListener extends AnimatorListenerAdapter {
    ShowEndListener(DownGuideView downGuideView) {
        super();
        view = downGuideView;
    }

    final DownGuideView view;

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The exit reverses the entrance: the arrow leaves at once, the text 66 ms later and the
        // whole box 132 ms later, so the last fade ends 632 ms into the set.
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator box_alpha = ObjectAnimator.ofFloat(view, "alpha", 1, 0);
        box_alpha.setInterpolator(new ExponentialInOutInterpolator());
        box_alpha.setDuration(500).setStartDelay(132);

        ObjectAnimator text_translation = ObjectAnimator.ofFloat(view.textView, "TranslationY", 0, -view.translationOffset);
        text_translation.setInterpolator(new ExponentialInOutInterpolator());
        text_translation.setDuration(500).setStartDelay(66);
        ObjectAnimator text_alpha = ObjectAnimator.ofFloat(view.textView, "alpha", 1, 0);
        text_alpha.setInterpolator(new ExponentialInOutInterpolator());
        text_alpha.setDuration(500).setStartDelay(66);

        ObjectAnimator arrow_translation = ObjectAnimator.ofFloat(view.arrowView, "TranslationY", 0, -view.translationOffset);
        arrow_translation.setInterpolator(new ExponentialInOutInterpolator());
        arrow_translation.setDuration(500);
        ObjectAnimator arrow_alpha = ObjectAnimator.ofFloat(view.arrowView, "alpha", 1, 0);
        arrow_alpha.setInterpolator(new ExponentialInOutInterpolator());
        arrow_alpha.setDuration(500);

        set.playTogether(box_alpha, text_translation, text_alpha, arrow_translation, arrow_alpha);
        set.addListener(new DownGuideVisibleListener(view));
        // The 2000 ms delay keeps the guide on screen for two seconds before it fades; the set
        // ends about 2632 ms after start().
        set.setStartDelay(2000);
        set.start();
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        // The alphas were just set to 0, so the views become visible here but appear only as the
        // fade-in proceeds.
        AbstractGuideView.setViewsVisibility(View.VISIBLE, view, view.arrowView, view.textView);
    }
}
