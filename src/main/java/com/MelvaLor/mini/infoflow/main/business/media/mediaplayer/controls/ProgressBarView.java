/*
 * Draws a thin progress bar as a rectangle filled from the left edge. Its width follows playback
 * progress in tenths of a percent, which PlaybackState progress callbacks supply while the view is
 * visible. Its colour comes from the theme through refreshColor.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control.PlaybackStateListener;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control.PlaybackState;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

public final class ProgressBarView extends View implements PlaybackStateListener {
    private int color;
    private Paint paint;
    /**
     * Range is 0 to 1000, the same scale as the seek bar.
     */
    private int percent = 0;

    public ProgressBarView(Context context) {
        super(context);
        this.invalidate();
        PlaybackState.getInstance().addProgressListener(this);
    }

    public final void refreshColor() {
        // The colour stays 0 until this runs, through onThemeChanged.
        this.color = ThemeDrawables.colorByName("constant_blue");
    }

    public final void onThemeChanged() {
        refreshColor();
    }

    public final void setPercent(int value) {
        this.percent = value;
        this.invalidate();
    }

    @Override
    public final void draw(Canvas canvas) {
        super.draw(canvas);
        int width = this.getWidth();
        int height = this.getHeight();
        // percent is in tenths of a percent (0..1000)
        int left = width * this.percent / 1000;
        this.getPaint().setColor(this.color);
        canvas.drawRect(0.0f, 0.0f, (float) left, (float) height, this.getPaint());
    }

    private Paint getPaint() {
        // Created on first draw and reused after that.
        if (this.paint == null) {
            this.paint = new Paint();
        }
        return this.paint;
    }

    @Override
    public final void onStateChanged(boolean isPlaying, boolean isBuffering, boolean isSeeking, int duration, int position, boolean ad) {
        // Updates are skipped when the last flag is set or the duration is 0 or less.
        if (!ad && duration > 0) {
            setPercent((int) ((float) position / (float) duration * 1000.0f));
        }
    }

    @Override
    public final void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // only listen for progress while visible
        if (visibility == 0) {
            PlaybackState.getInstance().addProgressListener(this);
            return;
        }
        PlaybackState state = PlaybackState.getInstance();
        if (state.progressListeners.contains(this) != false) {
            state.progressListeners.remove(this);
        }
    }
}
