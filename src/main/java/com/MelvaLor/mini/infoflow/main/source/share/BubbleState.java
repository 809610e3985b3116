/*
 * Plain shared state for a bubble animation, read and written by its animator listeners.
 */
package com.MelvaLor.mini.infoflow.main.source.share;

import android.animation.AnimatorSet;
import android.view.View;

import com.MelvaLor.mini.infoflow.framework.ui.widget.TypefacePaint;

public final class BubbleState {
    public boolean isAnimating;
    public float scale;
    View bottomView;
    View topView;
    AnimatorSet animatorSet;
    TypefacePaint tooltip;
    /**
     * Latest value of the scale animator, set by ScaleUpdateListener before topView redraws.
     */
    float animatedScale;
    float startScale;
    float endScale;
    public int duration;
    public boolean isShowing;
}
