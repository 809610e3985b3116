/*
 * Turns SeekBar drags into messages sent through the progress panel's parent: one when a touch
 * starts, one for each user-driven change and one when the touch ends.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.controls;

import android.widget.SeekBar;

import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.message.PlayerIds;

final class SeekListener implements SeekBar.OnSeekBarChangeListener {

    final ProgressBarPanel panel;

    private int lastProgress;

    SeekListener(ProgressBarPanel progressbarpanel) {
        super();
        panel = progressbarpanel;
        lastProgress = 0;
    }

    @Override
    public final void onProgressChanged(SeekBar seekbar, int i, boolean fromUser) {
        if(fromUser) {
            boolean forward = false;
            // Direction is judged against the progress captured when the touch began, not against
            // the previous callback, so dragging back while staying right of the start still
            // counts as forward.
            if(i >= lastProgress) {
                forward = true;
            }
            // Progress is divided by 1000, so a position of 250 is sent as 0.25.
            PooledBundle event = PooledBundle.obtain().put(PlayerIds.KEY_SEEK_FORWARD, Boolean.valueOf(forward)).put(PlayerIds.KEY_SEEK_PERCENT, Float.valueOf((float)i / 1000F));
            panel.parent.send(0x2713, event, null);
            // The event is recycled right after send, so a receiver must not keep the PooledBundle.
            event.recycle();
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekbar) {
        lastProgress = seekbar.getProgress();
        panel.parent.send(0x2714, null, null);
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekbar) {
        panel.parent.send(0x2715, null, null);
    }
}
