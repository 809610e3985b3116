/*
 * Shows the guide view, its arrow and its text when the first animation starts. When that
 * animation ends, it builds an exit set of six exponential animators that slide each of the three
 * views by -translationOffset on X and fade them out. The starts are staggered: the arrow at 0 ms,
 * the text at 66 ms and the guide view at 132 ms, all after a shared 2000 ms pause. The same
 * target is passed on to a VisibleOnEndListener attached to that exit set.
 */
package com.MelvaLor.mini.infoflow.main.business.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

import com.MelvaLor.mini.infoflow.framework.ui.animation.interpolator.ExponentialInOutInterpolator;

final class GuideAnimatorListener extends AnimatorListenerAdapter {
    final RightGuideView target;

    GuideAnimatorListener(RightGuideView view) {
        this.target = view;
    }

    @Override // android.animation.AnimatorListenerAdapter
    public final void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        // The first argument 0 is View.VISIBLE, so all three views appear just as the first
        // animation begins.
        RightGuideView.setViewsVisibility(0, target, target.arrowView, target.textView);
    }

    @Override // android.animation.AnimatorListenerAdapter
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        RightGuideView view = this.target;
        AnimatorSet set = new AnimatorSet();
        // Slide out and fade the guide view, its text and its arrow one after another
        ObjectAnimator slideView = ObjectAnimator.ofFloat(view, "TranslationX", new float[]{0.0f, -view.translationOffset});
        slideView.setInterpolator(new ExponentialInOutInterpolator());
        slideView.setDuration(500L).setStartDelay(132L);
        // The guide view fades from half opacity, while the text and arrow fade from full opacity.
        ObjectAnimator fadeView = ObjectAnimator.ofFloat(view, "alpha", new float[]{0.5f, 0.0f});
        fadeView.setInterpolator(new ExponentialInOutInterpolator());
        fadeView.setDuration(500L).setStartDelay(132L);
        ObjectAnimator slideText = ObjectAnimator.ofFloat(view.textView, "TranslationX", new float[]{0.0f, -view.translationOffset});
        slideText.setInterpolator(new ExponentialInOutInterpolator());
        slideText.setDuration(500L).setStartDelay(66L);
        ObjectAnimator fadeText = ObjectAnimator.ofFloat(view.textView, "alpha", new float[]{1.0f, 0.0f});
        fadeText.setInterpolator(new ExponentialInOutInterpolator());
        fadeText.setDuration(500L).setStartDelay(66L);
        ObjectAnimator slideArrow = ObjectAnimator.ofFloat(view.arrowView, "TranslationX", new float[]{0.0f, -view.translationOffset});
        slideArrow.setInterpolator(new ExponentialInOutInterpolator());
        // The arrow has no own start delay, so it leaves first: it ends at 2500 ms, the text at
        // 2566 ms and the guide view at 2632 ms.
        slideArrow.setDuration(500L);
        ObjectAnimator fadeArrow = ObjectAnimator.ofFloat(view.arrowView, "alpha", new float[]{1.0f, 0.0f});
        fadeArrow.setInterpolator(new ExponentialInOutInterpolator());
        fadeArrow.setDuration(500L);
        set.playTogether(slideView, fadeView, slideText, fadeText, slideArrow, fadeArrow);
        // VisibleOnEndListener runs only after the whole set ends, about 2000 + 132 + 500 = 2632
        // ms after this callback.
        set.addListener(new VisibleOnEndListener(view));
        // This delay keeps the guide fully shown for two seconds before any exit animator runs,
        // and the per-animator delays add on top of it.
        set.setStartDelay(2000L);
        set.start();
    }
}
