/*
 * Draws the pull-to-refresh indicator by delegating to one of five states, all built in the
 * constructor and chosen by numeric id through setState. The owner sets the pull fraction with
 * setProgress. When progress and size are non-zero, onDraw clears an offscreen bitmap, lets the
 * current state draw into it, copies it to the screen, and then lets the same state draw its
 * overlay directly. The state is read once per frame, so a switch a state requests while drawing
 * takes effect on the next frame. While pendingRedraw is set, each drawn frame schedules another
 * one 10 ms later.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.refresh;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

public final class ProgressView extends View {
    /**
     * Set by PullRefreshView once the pull is deep enough; while it is true, onDraw posts
     * redrawTask again.
     */
    boolean pendingRedraw;
    public Bitmap bitmap;
    private int radius;
    private Canvas bitmapCanvas;
    private Paint bitmapPaint;
    private float progress;
    private State currentState;
    private State idleState;
    private State pullDownState;
    private State releaseState;
    private State continuePullState;
    private State refreshState;
    private String releaseTip;
    private String continuePullTip;
    private String refreshTip;
    private String overPullTip;
    private int maxContentWidth;
    private final int redrawDelay = 10;
    private Runnable redrawTask;
    private StyleProvider styleProvider;

    public ProgressView(Context context) {
        super(context);
        this.redrawTask = new InvalidateTask(this);
        this.idleState = new IdleState(this);
        this.pullDownState = new PullDownState(this);
        this.releaseState = new ReleaseState(this);
        this.continuePullState = new ContinuePullState(this);
        this.refreshState = new RefreshState(this);
        // currentState is still null here, so no onExit runs before idle is entered.
        switchState(this.idleState, null);
        this.bitmapPaint = new Paint();
        this.bitmapPaint.setAntiAlias(true);
        this.bitmapPaint.setFilterBitmap(true);
        this.radius = getStyleProvider().getRadius();
        // Four times 1.6 radii: a radius of 10 gives 64.
        this.maxContentWidth = Math.round((((float) this.radius) * 1.6f) * 4.0f);
    }

    public final int getRadius() {
        return this.radius;
    }

    protected final State getCurrentState() {
        return this.currentState;
    }

    /**
     * The old state exits before the new state enters, and only the new state receives extra.
     */
    private void switchState(State state, Object extra) {
        if (this.currentState != null) {
            this.currentState.onExit();
        }
        this.currentState = state;
        this.currentState.onEnter(extra);
    }

    public final void stopRedraw() {
        this.pendingRedraw = false;
        removeCallbacks(this.redrawTask);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        // Nothing is drawn at zero progress or before layout has given the view a size.
        if (this.progress != 0.0f && getWidth() != 0 && getHeight() != 0) {
            // Any redraw already posted is dropped, so at most one is outstanding after this
            // frame.
            removeCallbacks(this.redrawTask);
            State state = this.currentState;
            if (this.bitmap == null) {
                // Created at the view's size on the first frame that draws, then reused for later
                // frames.
                this.bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
                this.bitmapCanvas = new Canvas(this.bitmap);
            }
            if (!(this.bitmap == null || this.bitmap.isRecycled())) {
                // Cleared to transparent each frame, so the state draws onto an empty buffer.
                this.bitmap.eraseColor(0);
                this.bitmapCanvas.save();
                if (state != null) {
                    state.drawToBuffer(this.bitmapCanvas, this.progress, this.bitmap.getWidth());
                }
                this.bitmapCanvas.restore();
            }
            if (!(this.bitmap == null || this.bitmap.isRecycled())) {
                // Centered horizontally: (view width - bitmap width) / 2, which is 0 when the
                // sizes match.
                canvas.drawBitmap(this.bitmap, (float) ((getWidth() - this.bitmap.getWidth()) / 2), 0.0f, this.bitmapPaint);
            }
            if (state != null) {
                canvas.save();
                state.drawOverlay(canvas, this.progress, getWidth());
                canvas.restore();
            }
            if (this.pendingRedraw) {
                postDelayed(this.redrawTask, 10);
            }
        }
    }

    public final void setProgress(float progress) {
        this.progress = progress;
    }

    public final float getProgress() {
        return this.progress;
    }

    private int getMaxContentWidth() {
        return this.maxContentWidth;
    }

    /**
     * Ids 0, 1, 2, 3 and 6 select idle, pull-down, release, continue-pull and refresh; any other
     * id is ignored and the current state is kept.
     */
    public final void setState(int stateId, Object extra) {
        State state = null;
        switch (stateId) {
            case 0:
                state = this.idleState;
                break;
            case 1:
                state = this.pullDownState;
                break;
            case 2:
                state = this.releaseState;
                break;
            case 3:
                state = this.continuePullState;
                break;
            case 6:
                state = this.refreshState;
                break;
            default:
                break;
        }
        if (state != null) {
            switchState(state, extra);
        }
    }

    public final void setRefreshTip(String refreshTip) {
        this.refreshTip = refreshTip;
    }

    public final void setReleaseTip(String releaseTip) {
        this.releaseTip = releaseTip;
    }

    protected final String getReleaseTip() {
        return this.releaseTip;
    }

    public final void setContinePullTip(String continuePullTip) {
        this.continuePullTip = continuePullTip;
    }

    protected final String getRefreshTip() {
        return this.refreshTip;
    }

    protected final String getContinePullTip() {
        return this.continuePullTip;
    }

    protected final String getOverPullTip() {
        return this.overPullTip;
    }

    public final void setOverPullTip(String overPullTip) {
        this.overPullTip = overPullTip;
    }

    public final StyleProvider getStyleProvider() {
        // Created on the first call and returned on every later call.
        if (this.styleProvider == null) {
            this.styleProvider = new DefaultStyleProvider(getContext());
        }
        return this.styleProvider;
    }

    public final int getRefreshAreaHeight() {
        return getStyleProvider().getTotalHeight();
    }
}
