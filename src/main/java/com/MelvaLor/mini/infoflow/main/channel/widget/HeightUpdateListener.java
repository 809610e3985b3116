/*
 * Drives the tip's expand and collapse animation. It scales the animator's 0-to-1 value by the
 * R.dimen.r6 pixel size and writes the result as the view's layout height.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

final class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final RefreshTipView tipView;

    HeightUpdateListener(RefreshTipView refreshTipView) {
        this.tipView = refreshTipView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // E.g. a value of 0.5 with a dimension of 80 px gives 40 px; the int cast below truncates
        // any fraction.
        float floatValue = (((Float) valueAnimator.getAnimatedValue()).floatValue() * ThemeDrawables.themeDimenPixels(R.dimen.r6));
        ViewGroup.LayoutParams layoutParams = this.tipView.getLayoutParams();
        // Params are null before the view is attached, so those frames are skipped.
        if (layoutParams != null) {
            layoutParams.height = (int) floatValue;
            this.tipView.setLayoutParams(layoutParams);
        }
    }
}
