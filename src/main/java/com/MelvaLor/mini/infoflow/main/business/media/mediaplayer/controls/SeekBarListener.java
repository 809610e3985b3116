/*
 * Turns seek bar touches into parent events: 10004 when a drag starts, 10003 for each user change,
 * 10005 when it ends. Each 10003 carries a direction and a fraction of the bar.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.controls;

import android.widget.SeekBar;

import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.message.PlayerIds;

final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * Progress when the current drag started; it is the reference for the direction.
     */
    private int lastProgress;
    final PlayerControlBar outer;

    SeekBarListener(PlayerControlBar outer) {
        this.outer = outer;
        this.lastProgress = 0;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes set in code are ignored, so only drags send seek events.
        if (fromUser) {
            // The direction compares with the drag's start, not the previous change: a drag from
            // 400 to 350 sends forward false with percent 0.35.
            boolean forward = progress >= this.lastProgress;
            // Dividing by 1000 assumes the bar's max is 1000.
            float percent = (float) progress / 1000.0f;
            PooledBundle data = PooledBundle.obtain()
                    .put(PlayerIds.KEY_SEEK_FORWARD, forward)
                    .put(PlayerIds.KEY_SEEK_PERCENT, percent);
            this.outer.parent.dispatchEvent(10003, data, null);
            // The bundle is recycled at once, so a receiver must not keep it after dispatch
            // returns.
            data.recycle();
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        this.lastProgress = seekBar.getProgress();
        this.outer.parent.dispatchEvent(10004, null, null);
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        this.outer.parent.dispatchEvent(10005, null, null);
    }
}
