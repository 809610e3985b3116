/*
 * Builds a top-anchored overlay, with an arrow image beside a narrow vertical text over a
 * black-to-transparent gradient, and runs its show-then-hide sequence. playShowAnimation fades and
 * drops the views in after a 500 ms delay. ShowEndListener, attached to that set, makes the views
 * visible when the set starts and schedules the fade-out when it ends; DownGuideVisibleListener
 * handles the end of that fade-out. The listeners read textView, arrowView and translationOffset
 * directly.
 */
package com.MelvaLor.mini.infoflow.main.business.guide;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.framework.ui.animation.interpolator.QuinticOutInterpolator;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;

final class DownGuideView extends AbstractGuideView {
    private GradientDrawable background;
    final DownGuideController controller;
    TextView textView;
    /**
     * Vertical slide distance in pixels, used here to drop the views in and in ShowEndListener to
     * lift them out.
     */
    int translationOffset = ThemeDrawables.dpToPxRounded(30);
    TextView arrowView;

    public DownGuideView(DownGuideController controller, Context context) {
        super(context);
        this.controller = controller;

        // Inner row that matches this view's width, is 214 dp tall and is centred at the top; it
        // holds the arrow, then the text.
        LinearLayout layout = new LinearLayout(this.getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutParams rootParams = new LayoutParams(-1, ThemeDrawables.dpToPxRounded(214));
        rootParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        this.addView(layout, rootParams);

        arrowView = new TextView(this.getContext());
        arrowView.setBackgroundDrawable(ThemeDrawables.drawableByName("guide_down_plan.9.png"));
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(-2, ThemeDrawables.dpToPxRounded(110));
        layout.addView(arrowView, arrowParams);

        textView = new TextView(getContext());
        // A width of one em makes the text wrap about one character per line, so it reads as a
        // vertical column next to the arrow.
        textView.setEms(1);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setText(ThemeDrawables.themeStringById(R.string.j4));
        textView.setTextColor(ThemeDrawables.colorByName("constant_white"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ThemeDrawables.themeDimenFloat(R.dimen.n4));
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(-2, -2);
        textParams.leftMargin = ThemeDrawables.dpToPxRounded(8);
        layout.addView(textView, textParams);
        // All three start invisible; ShowEndListener turns them visible when the entrance starts,
        // after playShowAnimation has set their alphas to 0.
        setViewsVisibility(View.INVISIBLE, this, arrowView, textView);
    }

    @Override
    protected final void dispatchDraw(Canvas canvas) {
        // The gradient background is created lazily once the view has its size.
        if (background == null) {
            // The top colour is constant_black50 and the bottom is constant_black_transparent, so
            // the shade fades out downward.
            int[] drawColor = new int[]{ThemeDrawables.colorByName("constant_black50"), ThemeDrawables.colorByName("constant_black_transparent")};
            background = new GradientDrawable(Orientation.TOP_BOTTOM, drawColor);
            // The bounds come from the size at the first draw and are kept for every later draw.
            background.setBounds(0, 0, getWidth(), getHeight());
        }
        background.draw(canvas);
        // The gradient is painted before the children so it stays behind the arrow and text.
        super.dispatchDraw(canvas);
    }

    @Override
    public final void playShowAnimation() {
        // Alphas are zeroed before the set starts so nothing flashes at full opacity when the
        // views become visible.
        textView.setAlpha(0);
        arrowView.setAlpha(0);
        setAlpha(0);
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator rootAlpha = ObjectAnimator.ofFloat(this, "alpha", 0, 1);
        rootAlpha.setInterpolator(new QuinticOutInterpolator());
        rootAlpha.setDuration(500);

        // The text starts translationOffset pixels above its place and settles at 0 while it fades
        // in.
        ObjectAnimator textviewTranslation = ObjectAnimator.ofFloat(this.textView, "TranslationY", -translationOffset, 0);
        textviewTranslation.setInterpolator(new QuinticOutInterpolator());
        textviewTranslation.setDuration(500);
        ObjectAnimator textviewAlpha = ObjectAnimator.ofFloat(this.textView, "alpha", 0, 1);
        textviewAlpha.setInterpolator(new QuinticOutInterpolator());
        textviewAlpha.setDuration(500);

        ObjectAnimator iconTranslation = ObjectAnimator.ofFloat(this.arrowView, "TranslationY", -translationOffset, 0);
        iconTranslation.setInterpolator(new QuinticOutInterpolator());
        // The arrow lags the text by 66 ms, so its animations end 566 ms into the set.
        iconTranslation.setDuration(500).setStartDelay(66);
        ObjectAnimator iconAlpha = ObjectAnimator.ofFloat(this.arrowView, "alpha", 0, 1);
        iconAlpha.setInterpolator(new QuinticOutInterpolator());
        iconAlpha.setDuration(500).setStartDelay(66);

        animatorSet.playTogether(rootAlpha,
                textviewTranslation, textviewAlpha,
                iconTranslation, iconAlpha);
        animatorSet.addListener(new ShowEndListener(this));
        // With the 500 ms set delay, the entrance ends about 1066 ms after start();
        // ShowEndListener then schedules the fade-out.
        animatorSet.setStartDelay(500);
        animatorSet.start();
    }

    @Override
    public final void updateTheme() {
        textView.setTextColor(ThemeDrawables.colorByName("constant_white"));
        arrowView.setBackgroundDrawable(ThemeDrawables.drawableByName("guide_down_plan.9.png"));
    }
}
