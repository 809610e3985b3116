/*
 * Hosts an InterestRevealPanel on a full-width frame whose background is a black ColorDrawable
 * used as a dim. On the first layout it moves the panel so it lines up with the panel's source
 * view. expand runs the dim fade with expanding true while the panel's title, interests and submit
 * view fade and slide away and the decorator's animator runs, then calls the ExpandCallback.
 * collapse runs the dim fade the other way and starts the panel's reveal animation. Both fades end
 * with BackgroundFadeListener setting the dim to alpha 50.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.expand;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class ExpandLayout extends FrameLayout {
    InterestRevealPanel card;
    ColorDrawable background;
    /**
     * Set after the first alignment, so later layout passes keep the margin chosen then.
     */
    private boolean laidOut;
    ExpandCallback listener;

    public ExpandLayout(Context context, InterestPanel interestPanel, ExpandCallback callback) {
        super(context);
        // The panel must be an InterestRevealPanel; any other InterestPanel makes this cast throw
        // ClassCastException.
        card = (InterestRevealPanel) interestPanel;
        listener = callback;

        background = new ColorDrawable();
        setBackgroundDrawable(background);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(card, layoutParams);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    protected final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // 首次布局时把面板对齐到来源视图的位置
        if (!laidOut) {
            View sourceView = card.getCardView().getSourceView();
            int[] sourceLocation = new int[2];
            sourceView.getLocationInWindow(sourceLocation);
            FrameLayout.LayoutParams layoutParams =
                    (FrameLayout.LayoutParams) card.getLayoutParams();
            // Example: the source view is at window y 400 and 100 tall, the panel is 300 tall and
            // not top. Then topMargin = 400 + 100 - 300 = 200, so the panel's bottom meets the
            // source view's bottom.
            if (card.isTop()) {
                layoutParams.topMargin = sourceLocation[1];
            } else {
                layoutParams.topMargin =
                        sourceLocation[1] + sourceView.getHeight() - card.getHeight();
            }
            // setLayoutParams requests another layout, which applies the new margin; laidOut keeps
            // that pass from recomputing it.
            card.setLayoutParams(layoutParams);
            laidOut = true;
        }
    }

    public final void expand(boolean expanding) {
        animateBackground(true, 300);
        InterestRevealPanel panel = card;
        ExpandEndListener endListener = new ExpandEndListener(this, expanding);
        AnimatorSet animatorSet = new AnimatorSet();
        Animator[] animators = new Animator[2];
        // 25 dp in pixels; at density 2 the views slide 50 px.
        float distance = 25 * panel.getResources().getDisplayMetrics().density;
        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, 1.0F);
        animator.setDuration(300L);
        animator.addUpdateListener(new CollapseUpdateListener(panel, distance));
        animators[0] = animator;
        // Both animators last 300 ms, so the set's end listener fires once both have finished.
        animators[1] = panel.decorator.createAnimator(panel, true, 300);
        animatorSet.playTogether(animators);
        animatorSet.addListener(endListener);
        animatorSet.start();
    }

    public final void collapse() {
        this.animateBackground(false, 200);
    }

    private void animateBackground(boolean expanding, int duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(
                new BackgroundAlphaUpdater(this, expanding));
        animator.addListener(new BackgroundFadeListener(this));
        animator.start();
        if (!expanding) {
            // The panel is revealed as soon as the collapse fade starts.
            card.startRevealAnimation();
        }
    }
}
