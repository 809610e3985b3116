/*
 * Shared base for the pull-to-refresh states. Each state keeps its numeric id, the owning
 * ProgressView, that view's style provider and its own LoadingSpinner. Subclasses switch states by
 * calling requestState, which goes through ProgressView.setState. They place their drawing with
 * the offset and height helpers, which scale with the pull progress.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.refresh;

import android.graphics.Paint;

public abstract class BaseState implements State {
    private int id;
    ProgressView progressView;
    private StyleProvider styleProvider;
    protected LoadingSpinner spinner;

    public BaseState(int id, ProgressView progressView) {
        this.id = id;
        this.progressView = progressView;
        // Calling getStyleProvider here makes the view create its default provider while its first
        // state is being built.
        this.styleProvider = progressView.getStyleProvider();
        this.spinner = new LoadingSpinner();
    }

    @Override
    public final int getId() {
        return this.id;
    }

    @Override
    public boolean isFinished(float progress) {
        return false;
    }

    protected final void requestState(int stateId) {
        // With no extra given, the state being entered receives null in onEnter.
        this.progressView.setState(stateId, null);
    }

    protected final void requestState(int stateId, int extra) {
        this.progressView.setState(stateId, Integer.valueOf(extra));
    }

    /**
     * Distance of the visible part from the view's top: at height 200 and progress 0.25 this is
     * 200 - 50 = 150, and at progress 1 it is 0.
     */
    public final int getTopOffset(float progress) {
        int viewHeight = this.progressView.getHeight();
        return (viewHeight - Math.round(((float) viewHeight) * progress)) + 0;
    }

    public final int getScaledHeight(float progress) {
        // Visible height for a progress, rounded: height 200 at progress 0.25 gives 50.
        return Math.round(this.progressView.getHeight() * progress);
    }

    protected final String overPullText() {
        return this.progressView.getOverPullTip();
    }

    protected final String continuePullText() {
        return this.progressView.getContinePullTip();
    }

    protected final int textMargin() {
        return this.styleProvider.getTextMargin();
    }

    protected final int textSize() {
        return this.styleProvider.getTextSize();
    }

    protected final Paint textPaint() {
        return this.styleProvider.getTextPaint();
    }

    protected final int textColor() {
        return this.styleProvider.getTextColor();
    }
}
