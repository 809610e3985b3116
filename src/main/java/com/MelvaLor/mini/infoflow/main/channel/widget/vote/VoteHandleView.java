/*
 * Vote button: a horizontal row holding an icon and a label that takes the remaining width. The
 * boolean constructor argument places the icon on the left with a left margin, or on the right
 * with a right margin. animateIcon pulses the icon's scale through this view's own update
 * callback.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.vote;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

public final class VoteHandleView extends LinearLayout implements ValueAnimator.AnimatorUpdateListener {
    private ValueAnimator scaleAnimator;
    private TextView textView;
    private ImageView iconView = null;
    private final boolean iconOnLeft;

    public final void setIcon(Drawable drawable) {
        this.iconView.setImageDrawable(drawable);
    }

    public final void setTextColor(int i) {
        this.textView.setTextColor(i);
    }

    public final void setText(String str) {
        this.textView.setText(str);
    }

    public final void animateIcon() {
        if (this.scaleAnimator == null) {
            this.scaleAnimator = new ValueAnimator();
        }
        this.scaleAnimator.setDuration(300L);
        this.scaleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        this.scaleAnimator.addUpdateListener(this);
        // The scale goes from 1 to 1.7 and back to 1 over 300 ms, so the icon ends at its normal
        // size.
        this.scaleAnimator.setFloatValues(1.0f, 1.7f, 1.0f);
        this.scaleAnimator.start();
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The same value is applied to X and Y, which keeps the icon's proportions.
        if (valueAnimator == this.scaleAnimator) {
            this.iconView.setScaleX(((Float) valueAnimator.getAnimatedValue()).floatValue());
            this.iconView.setScaleY(((Float) valueAnimator.getAnimatedValue()).floatValue());
        }
    }

    public VoteHandleView(Context context, boolean z) {
        super(context);
        this.iconOnLeft = z;
        setOrientation(0);
        // 0 is HORIZONTAL and 16 is CENTER_VERTICAL.
        setGravity(16);
        this.textView = new TextView(getContext());
        this.textView.setTextSize(0, ThemeDrawables.themeDimenFloat(R.dimen.ud));
        this.textView.setSingleLine();
        this.textView.setGravity(17);
        this.textView.setEllipsize(TextUtils.TruncateAt.END);
        // Width 0 with weight 1 lets the label fill whatever space the fixed-size icon leaves,
        // ellipsizing text that is too long.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
        this.iconView = new ImageView(getContext());
        int themeDimenFloat = (int) ThemeDrawables.themeDimenFloat(R.dimen.u8);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(themeDimenFloat, themeDimenFloat);
        // Child order sets the side, because the child added first appears on the left.
        if (this.iconOnLeft) {
            layoutParams2.leftMargin = (int) ThemeDrawables.themeDimenFloat(R.dimen.uc);
            addView(this.iconView, layoutParams2);
            addView(this.textView, layoutParams);
            return;
        }
        layoutParams2.rightMargin = (int) ThemeDrawables.themeDimenFloat(R.dimen.uc);
        addView(this.textView, layoutParams);
        addView(this.iconView, layoutParams2);
    }
}
