/*
 * Builds a left-anchored, vertically centred overlay with an arrow over a caption on a half-black
 * background, and slides it in from the left. playShowAnimation moves the whole view and each
 * child from translationOffset pixels left of their place to 0 while fading them in. The arrow and
 * text are staggered behind the root. Theme updates reapply the background, the text colour and
 * the arrow image.
 */
package com.MelvaLor.mini.infoflow.main.business.guide;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.framework.ui.animation.interpolator.QuinticOutInterpolator;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

final class RightGuideView extends AbstractGuideView {
    final LimitedGuide controller;
    TextView textView;
    int translationOffset = ThemeDrawables.dpToPxRounded(18);
    TextView arrowView;

    public RightGuideView(LimitedGuide rightGuideController, Context context) {
        super(context);
        setBackgroundColor(ThemeDrawables.colorByName("constant_black50"));
        this.controller = rightGuideController;
        LinearLayout layout = new LinearLayout(this.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // The column wraps its content and sits at the left edge of this view, centred vertically.
        LayoutParams rootParams = new LayoutParams(-2, -2);
        rootParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        addView(layout, rootParams);

        arrowView = new TextView(getContext());
        arrowView.setBackgroundDrawable(ThemeDrawables.drawableByName("guide_right_plan.9.png"));
        // The arrow is R.dimen.na wide and 6 dp tall; the caption sits 6 dp below it.
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(ThemeDrawables.themeDimenPixels(R.dimen.na), ThemeDrawables.dpToPxRounded(6));
        layout.addView(arrowView, arrowParams);

        textView = new TextView(getContext());
        textView.setText(ThemeDrawables.themeStringById(R.string.j6));
        textView.setTextColor(ThemeDrawables.colorByName("constant_white"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ThemeDrawables.themeDimenFloat(R.dimen.n_));
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(-2, -2);
        textParams.topMargin = ThemeDrawables.dpToPxRounded(6);
        layout.addView(textView, textParams);
        // This view, its arrow and its text start invisible; playShowAnimation changes only their
        // alphas and translations.
        setViewsVisibility(View.INVISIBLE, this, arrowView, textView);
    }

    @Override
    public final void playShowAnimation() {
        // Alphas are zeroed before the set starts so every view fades in from fully transparent.
        textView.setAlpha(0);
        arrowView.setAlpha(0);
        setAlpha(0);
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator  rootTranslation= ObjectAnimator.ofFloat(this, "TranslationX",
            new float[]{-translationOffset, 0.0f});
        rootTranslation.setInterpolator(new QuinticOutInterpolator());
        rootTranslation.setDuration(500);

        // The root fades only to 0.5, and a view's alpha also scales its children, so the arrow
        // and text end at half opacity on screen as well.
        ObjectAnimator rootAlpha = ObjectAnimator.ofFloat(this, "alpha",
            new float[]{0.0f, 0.5f});
        rootAlpha.setInterpolator(new QuinticOutInterpolator());
        rootAlpha.setDuration(500);

        ObjectAnimator textviewTransition = ObjectAnimator.ofFloat(textView, "TranslationX",
            new float[]{-translationOffset, 0.0f});
        textviewTransition.setInterpolator(new QuinticOutInterpolator());
        // The text lags by 132 ms and the arrow by 66 ms, so the root leads, then the arrow, then
        // the text; the last animation ends 632 ms after start.
        textviewTransition.setDuration(500).setStartDelay(132);

        ObjectAnimator  textviewAlpha= ObjectAnimator.ofFloat(textView, "alpha",
            new float[]{0.0f, 1.0f});
        textviewAlpha.setInterpolator(new QuinticOutInterpolator());
        textviewAlpha.setDuration(500).setStartDelay(132);

        ObjectAnimator  iconTransition= ObjectAnimator.ofFloat(arrowView, "TranslationX",
            new float[]{-translationOffset, 0.0f});
        iconTransition.setInterpolator(new QuinticOutInterpolator());
        iconTransition.setDuration(500).setStartDelay(66);

        ObjectAnimator  iconAlpha= ObjectAnimator.ofFloat(arrowView, "alpha",
            new float[]{0.0f, 1.0f});
        iconAlpha.setInterpolator(new QuinticOutInterpolator());
        iconAlpha.setDuration(500).setStartDelay(66);

        animatorSet.playTogether(rootTranslation, rootAlpha,
            textviewTransition, textviewAlpha,
            iconTransition, iconAlpha);
        animatorSet.addListener(new GuideAnimatorListener(this));
        animatorSet.start();
    }

    @Override
    public final void updateTheme() {
        setBackgroundColor(ThemeDrawables.colorByName("constant_black50"));
        textView.setTextColor(ThemeDrawables.colorByName("constant_white"));
        arrowView.setBackgroundDrawable(ThemeDrawables.drawableByName("guide_right_plan.9.png"));
    }
}
