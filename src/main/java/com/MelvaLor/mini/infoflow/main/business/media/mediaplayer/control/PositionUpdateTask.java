/*
 * Runnable that replays the player view's last action code to its media controller, with
 * KEY_AUTO_TRIGGER set to true; a lastAction of -1 sends nothing. The pooled bundle is recycled
 * after the call.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control;

import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.message.PlayerIds;

final class PositionUpdateTask implements Runnable {
    final VideoPlayerView controller;

    PositionUpdateTask(VideoPlayerView videoPlayerView) {
        this.controller = videoPlayerView;
    }

    @Override
    public final void run() {
        if (this.controller.lastAction != -1) {
            PooledBundle eventData = PooledBundle.obtain();
            eventData.put(PlayerIds.KEY_AUTO_TRIGGER, Boolean.valueOf(true));
            this.controller.mediaController.isSameItem(this.controller.lastAction, eventData, null);
            eventData.recycle();
        }
    }
}
