/*
 * A centred text view that crossfades between a normal and a pressed background as it is touched
 * or selected. The alpha field, from 0 to 255, is the pressed background's opacity, and the normal
 * one is drawn at 255 minus it, so together they always cover fully. Touch down and selection fade
 * toward 255, while a drag past the touch slop or deselection fades toward 0, and up or cancel
 * posts resetTask after 100 ms. Fades in both directions feed the same onAnimationUpdate.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tabs;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

public final class ScrollHost extends TextView implements ValueAnimator.AnimatorUpdateListener {
    private Drawable pressedBackground;
    private Drawable normalBackground;
    /**
     * At 0 the pressed background is hidden and the normal one is drawn fully.
     */
    private int alpha;
    private int downX;
    private int downY;
    private int touchSlop;
    private ValueAnimator fadeInAnimator;
    private ValueAnimator fadeOutAnimator;
    private String data;
    private Runnable resetTask = new OwnerRunnable(this);

    public ScrollHost(Context context, String text, String data) {
        super(context);
        this.touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        this.data = data;
        // 17 is Gravity.CENTER.
        this.setGravity(17);
        this.setText(text);
    }

    public final void setNormalBg(Drawable normalBg) {
        this.normalBackground = normalBg;
    }

    public final void setPressedBg(Drawable pressedBg) {
        this.pressedBackground = pressedBg;
    }

    public final String getData() {
        return this.data;
    }

    @Override
    public final void draw(Canvas canvas) {
        // Backgrounds are drawn before super.draw so the text stays on top; the pressed one is
        // skipped at alpha 0.
        if (this.alpha != 0 && this.getPressedBackground() != null) {
            getPressedBackground().setAlpha(this.alpha);
            this.getPressedBackground().setBounds(0, 0, this.getWidth(), this.getHeight());
            this.getPressedBackground().draw(canvas);
        }

        if (this.normalBackground != null) {
            this.normalBackground.setAlpha(255 - this.alpha);
            this.normalBackground.setBounds(0, 0, this.getWidth(), this.getHeight());
            this.normalBackground.draw(canvas);
        }

        super.draw(canvas);
    }

    private Drawable getPressedBackground() {
        return this.pressedBackground;
    }

    /**
     * Routes every selection change, including the framework's own, through the animated path.
     */
    @Override
    public final void setSelected(boolean selected) {
        this.setSelectedAnimated(selected, true);
    }

    /**
     * Sets the selected state, then fades toward it, or jumps there at once when isAnim is false.
     */
    public final void setSelectedAnimated(boolean selected, boolean isAnim) {
        super.setSelected(selected);
        this.refreshAlpha(isAnim);
    }

    final void refreshAlpha(boolean isAnim) {
        if (this.isSelected()) {
            this.fadeIn(isAnim);
        } else {
            this.fadeOut(isAnim);
        }

    }

    protected final int getTouchSlop() {
        return this.touchSlop;
    }

    /**
     * super.onTouchEvent runs first so that normal click handling happens, and its result is
     * returned in every case.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent v) {
        int action = v.getAction();
        boolean super_result = super.onTouchEvent(v);
        int x = (int) v.getX();
        int y = (int) v.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                this.fadeIn(true);
                this.invalidate();
                this.downX = x;
                this.downY = y;
                return super_result;
            case MotionEvent.ACTION_UP:
                // Removing before posting leaves only one reset pending.
                this.removeCallbacks(this.resetTask);
                this.postDelayed(this.resetTask, 100L);
                break;
            case MotionEvent.ACTION_MOVE:
                // A move within the slop on both axes changes nothing.
                if (Math.abs(x - this.downX) <= this.getTouchSlop() && Math.abs(y - this.downY) <= this.getTouchSlop()) {
                    return super_result;
                }
                this.fadeOut(true);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                // restore the background shortly after the gesture is aborted
                this.removeCallbacks(this.resetTask);
                this.postDelayed(this.resetTask, 100L);
                break;
            default:
                return super_result;
        }

        this.invalidate();
        return super_result;
    }

    /**
     * Sets alpha to 0 at once, or animates it from its current value to 0 over 200 ms. It does
     * nothing while a fade-out already runs, cancels a running fade-in, and starts nothing at
     * alpha 0. Because it starts from the current value, a reversal at 128 runs from 128 to 0 over
     * the full 200 ms.
     */
    private void fadeOut(boolean useAnim) {
        if (!useAnim) {
            this.alpha = 0;
        } else if (this.fadeOutAnimator == null || !this.fadeOutAnimator.isRunning()) {
            if (this.fadeInAnimator != null && this.fadeInAnimator.isRunning()) {
                this.fadeInAnimator.cancel();
            }
            if (this.alpha != 0) {
                ValueAnimator valueAnimator = ValueAnimator.ofInt(this.alpha, 0);
                valueAnimator.setDuration(200);
                valueAnimator.setInterpolator(new LinearInterpolator());
                valueAnimator.addUpdateListener(this);
                valueAnimator.start();
                this.fadeOutAnimator = valueAnimator;
            }

        }
    }

    /**
     * Mirror of fadeOut, heading toward 255.
     */
    private void fadeIn(boolean isAnim) {
        if (!isAnim) {
            this.alpha = 255;
        } else if (this.fadeInAnimator == null || !this.fadeInAnimator.isRunning()) {
            if (this.fadeOutAnimator != null && this.fadeOutAnimator.isRunning()) {
                this.fadeOutAnimator.cancel();
            }
            if (this.alpha != 255) {
                ValueAnimator valueAnimator = ValueAnimator.ofInt(this.alpha, 255);
                valueAnimator.setDuration(200);
                valueAnimator.setInterpolator(new LinearInterpolator());
                valueAnimator.addUpdateListener(this);
                valueAnimator.start();
                this.fadeInAnimator = valueAnimator;
            }

        }
    }

    /**
     * Shared by both fades: copies the animated int into alpha and redraws.
     */
    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        this.alpha = (Integer) animation.getAnimatedValue();
        this.invalidate();
    }
}
