/*
 * Builds the hand-swipe guide: a centred vertical column with a title above a row that holds a
 * hand image between two spacers. playShowAnimation fades and slides the title and row up, then
 * swings the hand sideways twice. HandGuideFadeListener reveals the views as that set starts and
 * fades them out when it ends, and HandGuideHideListener finally sets them GONE. The listeners
 * reach titleView, rowLayout and handView directly, and the controller's shown flag is shared
 * state.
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
import com.MelvaLor.mini.infoflow.framework.ui.animation.interpolator.ExponentialInOutInterpolator;
import com.MelvaLor.mini.infoflow.framework.ui.animation.interpolator.QuinticOutInterpolator;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

final class HandGuideView extends AbstractGuideView {
    final HandGuideController controller;
    TextView titleView;
    LinearLayout rowLayout;
    private TextView leftSpacer;
    TextView handView;
    private TextView rightSpacer;

    public HandGuideView(HandGuideController controller, Context context) {
        super(context);
        this.controller = controller;

        // 1 is LinearLayout.VERTICAL and 17 is Gravity.CENTER, so the title stacks over the row in
        // the middle of this view.
        setOrientation(1);
        setGravity(17);

        titleView = new TextView(getContext());
        titleView.setText(ThemeDrawables.themeStringById(R.string.j5));
        titleView.setTextColor(ThemeDrawables.colorByName("constant_white"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ThemeDrawables.themeDimenFloat(R.dimen.n_));
        LinearLayout.LayoutParams titleParams = createLayoutParams();
        addView(titleView, titleParams);

        rowLayout = new LinearLayout(getContext());
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        rowLayout.setGravity(Gravity.CENTER);
        rowLayout.setLayoutParams(createLayoutParams());
        addView(rowLayout);
        leftSpacer = new TextView(getContext());
        // Each spacer is n5 wide and 6 dp tall; one sits on each side of the hand container.
        LinearLayout.LayoutParams leftSpacerParams = new LinearLayout.LayoutParams(ThemeDrawables.themeDimenPixels(R.dimen.n5), ThemeDrawables.dpToPxRounded(6));
        rowLayout.addView(leftSpacer, leftSpacerParams);

        handView = new TextView(getContext());
        handView.setBackgroundDrawable(ThemeDrawables.drawableByName("guide_hand.png"));

        LinearLayout.LayoutParams handParams = new LinearLayout.LayoutParams(ThemeDrawables.themeDimenPixels(R.dimen.n8), -2);
        // The hand is n8 wide inside a container n9 wide, and the container, not the hand, sets
        // the middle width of the row.
        LinearLayout handContainer = new LinearLayout(this.getContext());
        handContainer.setLayoutParams(new LinearLayout.LayoutParams(ThemeDrawables.themeDimenPixels(R.dimen.n9), -2));
        handContainer.setOrientation(LinearLayout.HORIZONTAL);
        handContainer.addView(handView, handParams);
        rowLayout.addView(handContainer);

        rightSpacer = new TextView(getContext());
        LinearLayout.LayoutParams rightSpacerParams = new LinearLayout.LayoutParams(ThemeDrawables.themeDimenPixels(R.dimen.n5), ThemeDrawables.dpToPxRounded(6));
        rowLayout.addView(rightSpacer, rightSpacerParams);
        // These start hidden; HandGuideFadeListener makes them visible when the entrance starts.
        setViewsVisibility(View.INVISIBLE, titleView, rowLayout, handView);
    }

    private static LinearLayout.LayoutParams createLayoutParams() {
        return new LinearLayout.LayoutParams(-2, -2);
    }

    @Override
    public final void playShowAnimation() {
        // The animation is played at most once per controller.
        if (!controller.shown) {
            controller.shown = true;
            // Only the title and row alphas are zeroed; the hand lives inside the row, so the
            // row's alpha hides it too.
            titleView.setAlpha(0);
            rowLayout.setAlpha(0);
            AnimatorSet animatorSet = new AnimatorSet();
            // The title rises from n7 pixels below its place to 0 while it fades in over 500 ms.
            ObjectAnimator titleTranslation = ObjectAnimator.ofFloat(titleView, "TranslationY", ThemeDrawables.themeDimenPixels(R.dimen.n7), 0.0f);
            titleTranslation.setInterpolator(new QuinticOutInterpolator());
            titleTranslation.setDuration(500);

            ObjectAnimator titleAlpha = ObjectAnimator.ofFloat(titleView, "alpha", 0.0f, 1.0f);
            titleAlpha.setInterpolator(new QuinticOutInterpolator());
            titleAlpha.setDuration(500);

            ObjectAnimator rowTranslation = ObjectAnimator.ofFloat(rowLayout, "TranslationY", ThemeDrawables.themeDimenPixels(R.dimen.n7), 0.0f);
            rowTranslation.setInterpolator(new QuinticOutInterpolator());
            // The row trails the title by 66 ms, so its alpha animation ends at 566 ms.
            rowTranslation.setDuration(500).setStartDelay(66);
            ObjectAnimator rowAlpha = ObjectAnimator.ofFloat(rowLayout, "alpha", 0.0f, 1.0f);
            rowAlpha.setInterpolator(new QuinticOutInterpolator());
            rowAlpha.setDuration(500).setStartDelay(66);

            // Four 1000 ms legs move the hand right by n6, back, right again and back, ending at
            // its start position.
            ObjectAnimator handTransition1 = ObjectAnimator.ofFloat(handView, "TranslationX", 0.0f, ThemeDrawables.themeDimenPixels(R.dimen.n6));
            handTransition1.setInterpolator(new ExponentialInOutInterpolator());
            handTransition1.setDuration(1000);
            ObjectAnimator handTransition2 = ObjectAnimator.ofFloat(handView, "TranslationX", ThemeDrawables.themeDimenPixels(R.dimen.n6), 0.0f);
            handTransition2.setInterpolator(new ExponentialInOutInterpolator());
            handTransition2.setDuration(1000);
            ObjectAnimator handTransition3 = ObjectAnimator.ofFloat(handView, "TranslationX", 0.0f, ThemeDrawables.themeDimenPixels(R.dimen.n6));
            handTransition3.setInterpolator(new ExponentialInOutInterpolator());
            handTransition3.setDuration(1000);
            ObjectAnimator handTransition4 = ObjectAnimator.ofFloat(handView, "TranslationX", ThemeDrawables.themeDimenPixels(R.dimen.n6), 0.0f);
            handTransition4.setInterpolator(new ExponentialInOutInterpolator());
            handTransition4.setDuration(1000);

            animatorSet.playTogether(titleTranslation, titleAlpha, rowTranslation, rowAlpha);
            animatorSet.playSequentially(handTransition1, handTransition2, handTransition3, handTransition4);
            // Chaining the first leg after rowAlpha starts the swing at 566 ms. Because
            // playSequentially links the legs, the swing ends at 4566 ms, and that is when the
            // whole set ends and the fade listener starts the exit.
            animatorSet.play(handTransition1).after(rowAlpha);
            animatorSet.addListener(new HandGuideFadeListener(this));
            animatorSet.start();
        }
    }

    @Override
    public final void updateTheme() {
        titleView.setTextColor(ThemeDrawables.colorByName("constant_white"));
        handView.setBackgroundDrawable(ThemeDrawables.drawableByName("guide_hand.png"));
    }
}
