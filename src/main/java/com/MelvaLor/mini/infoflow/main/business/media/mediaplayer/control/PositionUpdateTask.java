package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control;

import com.MelvaLor.mini.infoflow.base.util.event.EventData;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.contract.PlayerIds;

/**
 * Replays the last action as an automatic trigger; -1 means there is nothing to replay.
 */
final class PositionUpdateTask implements Runnable {
    final VideoPlayerView controller;

    PositionUpdateTask(VideoPlayerView videoPlayerView) {
        this.controller = videoPlayerView;
    }

    @Override
    public final void run() {
        if (this.controller.lastAction != -1) {
            EventData eventData = EventData.obtain();
            eventData.put(PlayerIds.KEY_AUTO_TRIGGER, Boolean.valueOf(true));
            this.controller.mediaController.isSameItem(this.controller.lastAction, eventData, null);
            // The event data is pooled, so it is recycled once the synchronous dispatch returns.
            eventData.recycle();
        }
    }
}
