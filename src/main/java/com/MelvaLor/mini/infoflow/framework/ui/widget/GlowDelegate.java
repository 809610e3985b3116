package com.MelvaLor.mini.infoflow.framework.ui.widget;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * The glow that a GlowLinearLayout draws behind a pressed child: a soft round spot whose alpha and
 * scale the press and release animations move together.
 */
public final class GlowDelegate implements ValueAnimator.AnimatorUpdateListener {

    final View host;
    Drawable glowDrawable;
    int glowWidth;
    int glowHeight;
    float alphaFactor = 1.0f;
    float glowAlpha = 0.0f;
    /**
     * Rest values: the spot is invisible and at 0.52 of full size until an animation moves them.
     */
    float glowScale = 0.52f;
    boolean pressed;
    AnimatorSet animator;
    ValueAnimator alphaAnimator;
    ValueAnimator scaleAnimator;

    public GlowDelegate(View host) {
        this.host = host;
        GradientDrawable spot = new GradientDrawable();
        spot.setShape(GradientDrawable.OVAL);
        // Alpha 0x40 is 64 of 255, about a quarter opaque.
        spot.setColor(0x40808080);
        glowDrawable = spot;
        // 96 dp in pixels: at density 2.0 the spot is 192 px square.
        glowWidth = glowHeight = (int) (96 * host.getResources().getDisplayMetrics().density);
    }

    void setGlowAlpha(float alpha) {
        glowAlpha = alpha;
        invalidateHost();
    }

    void setGlowScale(float scale) {
        glowScale = scale;
        invalidateHost();
    }

    /**
     * Builds the alpha and scale animators once; the caller sets their values and the duration.
     */
    void prepareAnimation() {
        if (animator == null) {
            alphaAnimator = new ValueAnimator();
            alphaAnimator.addUpdateListener(this);
            scaleAnimator = new ValueAnimator();
            scaleAnimator.addUpdateListener(this);
            animator = new AnimatorSet();
            animator.playTogether(alphaAnimator, scaleAnimator);
        }
    }

    /**
     * The spot is one plain colour in every theme, so a theme change only redraws it.
     */
    public void updateTheme() {
        invalidateHost();
    }

    void invalidateHost() {
        host.invalidate();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Both animators must be given float values, or this cast fails.
        float value = (Float) animation.getAnimatedValue();
        // Any animator but the alpha one is taken to be the scale animator.
        if (animation == alphaAnimator) {
            glowAlpha = value;
        } else {
            glowScale = value;
        }
        invalidateHost();
    }
}
