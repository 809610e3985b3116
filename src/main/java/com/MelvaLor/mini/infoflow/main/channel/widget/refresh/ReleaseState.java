/*
 * State id 2, entered from idle once the pull passes 0.6. Entry arms a one-shot fade. When
 * progress nears 0.95, a 300 ms overshooting animator drives fade from 1 to 0, and the
 * continue-pull text fades out while the over-pull tip fades in. Reaching about 0.95 moves to
 * continue-pull with extra 2, as does the end of the fade while still active, and falling below
 * 0.6 returns to idle. The fade value and the flags are shared with FadeUpdateListener and
 * EndAnimatorListener.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.refresh;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.animation.OvershootInterpolator;

import com.MelvaLor.mini.infoflow.main.base.ad.InfoflowStatistics;

final class ReleaseState extends BaseState {
    /**
     * True from onEnter until onExit.
     */
    boolean active;
    float fade;
    private float startProgress;
    /**
     * Cleared by EndAnimatorListener, so the fade runs at most once per entry.
     */
    boolean animationPending;
    private ValueAnimator animator;
    private int baseAlpha;

    public ReleaseState(ProgressView progressView) {
        super(2, progressView);
        // The alpha of the theme text color is read once; text alpha during the fade is scaled
        // from it.
        this.baseAlpha = Color.alpha(textColor());
    }

    @Override
    public final void onEnter(Object extra) {
        if ((extra instanceof Integer) && ((Integer) extra).intValue() == 0) {
            InfoflowStatistics.getInstance();
            InfoflowStatistics.reportWeatherStateShow(0);
        }
        this.startProgress = 0.6f;
        this.active = true;
        this.fade = 1.0f;
        this.animationPending = true;
    }

    @Override
    public final void onExit() {
        this.active = false;
    }

    @Override
    public final void drawToBuffer(Canvas canvas, float progress, int width) {
        if (progress >= 0.95000005f) {
            requestState(3, 2);
        }
        // This fires when progress exceeds about 0.94: 0.945 - 0.6 - 0.35 + 0.01 = 0.005 starts
        // the fade, while 0.93 gives -0.01 and does not.
        if ((progress - this.startProgress) - 0.35f + 0.01f > 0.0f && this.animationPending) {
            boolean running = this.animator != null && this.animator.isRunning();
            if (!running) {
                // The animator and its listeners are created once and reused on later entries.
                if (this.animator == null) {
                    this.animator = new ValueAnimator();
                    this.animator.setInterpolator(new OvershootInterpolator());
                    this.animator.addUpdateListener(new FadeUpdateListener(this));
                    this.animator.addListener(new EndAnimatorListener(this));
                }
                this.animator.setDuration(300);
                this.animator.setFloatValues(new float[]{1.0f, 0.0f});
                this.animator.start();
            }
        }
        int topOffset = getTopOffset(progress);
        int scaledHeight = getScaledHeight(progress);
        // While computeFade is above 0, the spinner and icon use the animated fade, which is 1
        // until the animation runs. Once progress is 0.35 past the start, they are drawn fully
        // opaque.
        float alpha = computeFade(progress) > 0.0f ? computeFade(progress) : 1.0f;
        if (isVisible(progress)) {
            this.spinner.drawSpinnerAlpha(canvas, width, topOffset, scaledHeight, computeFade(progress) > 0.0f ? this.fade : alpha);
            this.spinner.drawIcon(canvas, width, topOffset, scaledHeight, computeFade(progress) > 0.0f ? this.fade : alpha);
            return;
        }
        // Below 0.6 the view returns to idle.
        requestState(0);
    }

    @Override
    public final boolean isFinished(float progress) {
        return progress > 0.95000005f;
    }

    private static boolean isVisible(float progress) {
        return progress >= 0.6f;
    }

    @Override
    public final void drawOverlay(Canvas canvas, float progress, int width) {
        if (isVisible(progress)) {
            int scaledHeight = getScaledHeight(progress);
            canvas.save();
            float topOffset = (float) getTopOffset(progress);
            float halfHeight = (float) (scaledHeight / 2);
            int offsetY = (int) ((this.spinner.getRadius(scaledHeight) + halfHeight) + topOffset);
            canvas.translate(0.0f, (float) offsetY);
            if (computeFade(progress) > 0.0f) {
                // The two texts share the alpha in opposite shares: with baseAlpha 255 and fade
                // 0.4, continue-pull is drawn at 102 and over-pull at 153.
                textPaint().setAlpha(Math.round(((float) this.baseAlpha) * this.fade));
            }
            int centerX = width / 2;
            float textMargin = (float) textMargin();
            float textSize = (float) textSize();
            canvas.drawText(continuePullText(), (float) centerX, (float) Math.round(textSize + textMargin), textPaint());
            canvas.restore();
            scaledHeight = getScaledHeight(progress);
            if (computeFade(progress) > 0.0f) {
                canvas.save();
                topOffset = (float) getTopOffset(progress);
                halfHeight = (float) (scaledHeight / 2);
                offsetY = (int) ((this.spinner.getRadius(scaledHeight) + halfHeight) + topOffset);
                canvas.translate(0.0f, (float) offsetY);
                textPaint().setAlpha(Math.round(((float) this.baseAlpha) * (1.0f - this.fade)));
                centerX = width / 2;
                textMargin = (float) textMargin();
                textSize = (float) textSize();
                canvas.drawText(overPullText(), (float) centerX, (float) Math.round(textSize + textMargin), textPaint());
                canvas.restore();
                return;
            }
            return;
        }
        // Below 0.6 the overlay also returns the view to idle.
        requestState(0);
    }

    // 1 at startProgress, falling to 0 once progress is 0.35 past it
    private float computeFade(float progress) {
        // Progress 0.775 is 0.175 past the start, giving 1 - 0.5 = 0.5; 0.6 gives 1, and 0.95 or
        // more gives 0.
        return Math.max(0.0f, Math.min(1.0f - (Math.min(1.0f, Math.max(0.0f, progress - this.startProgress)) / 0.35f), 1.0f));
    }

    @Override
    public final void onReset() {
    }
}
