/*
 * Drives a pull-feedback drawable. Each pull adds to an accumulated distance and sets the
 * drawable's opacity and horizontal scale. Release starts a one-second fade to zero, and draw
 * interpolates between the start and target values on each frame. State goes from GONE to LIVE on
 * a pull. LIVE lasts until release, or moves to HOLDING if holding is set, and HOLDING and FADING
 * each end once their duration runs out, finishing at GONE. Transitions to GONE happen only inside
 * draw, so the caller keeps drawing while draw returns true. With a null drawable, every call just
 * sets GONE.
 */
package com.MelvaLor.mini.infoflow.framework.ui.widget;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * 按拉动距离改变图片透明度和宽度缩放，并在释放后渐隐
 */
public final class DrawableFader {

    /**
     * 本指示器使用的图片对象
     *
     */
    private Drawable drawable = null;

    /** 图片宽度 */
    private int intrinsicWidth = 0;

    /** 图片高度 */
    int intrinsicHeight = 0;

    /** 本指示器当前的状态（见下面 *_STATE 常量定义)   */
     int state = GONE_STATE;
    /** 本指示器当前处于不可见状态 */
    private static final int GONE_STATE = 0;
    /** 本指示器正在执行出现动画 */
    private static final int LIVE_STATE = 1;
    /** 指示器正在渐隐，动画结束后转为不可见状态 */
    private static final int FADING_STATE = 2;
    /** 指示器仍在画面中，等待一段时间后开始做动画使之渐隐 */
    private static final int HOLDING_STATE = 3;

    /** 本指示器累计的拉动距离 */
    private float accumulatedDelta = 0.0f;

    /** 本次绘制是本指示器的透明度 */
    private float alpha = 0.0f;
    /** 本次绘制是本指示器的缩放比例 */
    private float scale = 0.0f;

    /** 当前动画的起始透明度 */
    private float startAlpha = 0.0f;
    /** 当前动画的目标透明度 */
    private float targetAlpha = 0.0f;
    /** 当前动画的起始缩放比例 */
    private float startScale = 0.0f;
    /** 当前动画的目标缩放比例 */
    private float targetScale = 0.0f;

    /** 当前动画的开始时间 */
    private long startTime;
    /** 当前动画的时长（毫秒） */
    private float duration;

    /** 为true时，出现动画结束后转入HOLDING_STATE */
    private boolean holding = false;

    /** 时间插值器 */
    private Interpolator interpolator;

    /**
     * Reads the intrinsic size once. A null image leaves both sizes at 0.
     */
    public DrawableFader(Drawable img) {
        interpolator =  new DecelerateInterpolator();

        drawable = img;
        if (drawable != null) {
            intrinsicWidth = drawable.getIntrinsicWidth();
            intrinsicHeight = drawable.getIntrinsicHeight();
        }
    }

    /**
     * A fader with no drawable: draw, pull and release only set the state to GONE, so it always
     * reports idle.
     */
    public DrawableFader() {
        this(null);
    }

    /**
     * 绘制出指示器图像
     *
     * @param canvas
     * @return 返回本指示器是否还在使用中
     */
    public final boolean draw(Canvas canvas) {
        if (null != drawable) {
            // 得到本次绘制时间与上次动画开始时间差（毫秒）除以动画总时长得出的百分比，超过1则值为1
            float t = Math.min((float)(AnimationUtils.currentAnimationTimeMillis() - startTime) / duration, 1.0f);
            // 计算出插值点，目标值
            float steppedTime = interpolator.getInterpolation(t);
            // 计算出本次绘制的透明度: 起始透明度加上起始、目标透明度之差乘以插值点便得出来了
            alpha = startAlpha + (targetAlpha - startAlpha) * steppedTime;
            // During LIVE, pull sets start equal to target, so alpha and scale hold steady until
            // release, or holding, sets new targets.
            scale = startScale + (targetScale - startScale) * steppedTime;

            // The current animation counts as finished once t reaches 0.999; t is already capped
            // at 1.
            if (t >= 0.999f) {
                switch (state) {
                case LIVE_STATE:
                    // With holding set, a finished appear animation becomes a one-second HOLDING
                    // animation toward zero opacity and scale, starting from the current values.
                    if (holding) {
                        state = HOLDING_STATE;
                        startTime = AnimationUtils.currentAnimationTimeMillis();
                        duration = 1000;
                        startAlpha = alpha;
                        startScale = scale;
                        targetAlpha = 0.0f;
                        targetScale = 0.0f;
                    }
                    break;
                case FADING_STATE:
                    // This frame is still drawn, but draw now returns false until the next pull.
                    state = GONE_STATE;
                    break;
                case HOLDING_STATE:
                    // startTime and duration are not reset, so on the next draw t is still 1 and
                    // FADING ends at once.
                    state = FADING_STATE;
                    break;
                default:
                    break;
                }
            }
            // Alpha is clamped to 0..1 and scaled to the drawable's 0..255 range; for example, 0.4
            // becomes 102.
            drawable.setAlpha((int)(Math.max(0.0f, Math.min(alpha, 1.0f)) * 255));
            // Only the width is scaled, by up to 1.5. The height stays intrinsic, and the bounds
            // are anchored at the canvas origin.
            drawable.setBounds(0, 0, (int)(intrinsicWidth*scale), intrinsicHeight);
            drawable.draw(canvas);
        } else {
            // Without a drawable the fader is idle at once.
            state = GONE_STATE;
        }
        return (state != GONE_STATE);
    }

    /**
     * 根据拉动距离更新透明度和缩放，并开始出现动画
     */
    public final void pull(float deltaSum) {
        if (null == drawable) {
            state = GONE_STATE;
        } else {
            long t = AnimationUtils.currentAnimationTimeMillis(); // 本次调用时刻
            // 处于HOLDING_STATE且当前动画尚未结束时不更改状态
            if (!(state == HOLDING_STATE && t - startTime < duration)) {
                // Coming from another state, scale restarts at 1 before this pull is added. While
                // already LIVE, scale keeps accumulating. Alpha is never reset and continues from
                // the last computed value.
                if (state != LIVE_STATE) {
                    scale = 1.0f;
                }

                state = LIVE_STATE;
                startTime = t;
                duration = 167f; // 出现动画持续时间 [0.15, 0.2] s
                // Distance is summed across pulls and cleared only by release.
                accumulatedDelta += deltaSum;

                // 精确得到界面移动了多少，移动的方向是否改变
                float absDelta = Math.abs(deltaSum);
                // When this pull and the running total have opposite signs, the magnitude is
                // negated so the indicator dims and shrinks. For example, a total of -0.1 followed
                // by a pull of 0.05 gives a total of -0.05 and an absDelta of -0.05.
                if (deltaSum > 0 && accumulatedDelta < 0) {
                    absDelta = -absDelta;
                } else if (deltaSum < 0 && accumulatedDelta > 0) {
                    absDelta = -absDelta;
                }

                // 取出当前的透明度和位移累加
                alpha += absDelta * 1.1f;

                // For example, starting from 0, a pull of 0.2 gives alpha 0.22.
                alpha = Math.min(1.0f, Math.max(0.0f, alpha));

                scale += 7*absDelta;
                // On a fresh pull, scale 1 plus 7 × 0.2 gives 2.4, which is capped to 1.5.
                scale = Math.min(1.5f, Math.max(0.0f, scale));

                // Start and target are set equal, so draw keeps the pulled values during the 167
                // ms appear period instead of animating.
                startAlpha = alpha;
                startScale = scale;
                targetAlpha = alpha;
                targetScale = scale;
            }
        }
    }

    /**
     * 释放指示器<br>
     * 调用本方法开始渐隐动画
     */
    public final void release() {
        if (null == drawable) {
            state = GONE_STATE;
        } else if (state == LIVE_STATE || state == HOLDING_STATE){
            // Clearing the total means the next pull's direction test starts from zero.
            accumulatedDelta = 0.0f;
            state = FADING_STATE;
            duration = 1000f;
            startTime = AnimationUtils.currentAnimationTimeMillis();
            startAlpha = alpha;
            startScale = scale;
            targetAlpha = 0.0f;
            targetScale = 0.0f;
        }
    }

    public final boolean isIdle() {
        return state == GONE_STATE;
    }
}
