/*
 * Runnable that posts event 10008 to the player view. If a seek is in progress or an extend status
 * other than None is set, it calls scheduleHideControls instead.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control;

import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model.ExtendStatus;

final class DelayedShowTask implements Runnable {
    final VideoPlayerView controller;

    DelayedShowTask(VideoPlayerView videoPlayerView) {
        this.controller = videoPlayerView;
    }

    @Override
    public final void run() {
        if (PlaybackState.getInstance().seeking || this.controller.statusManager.getStatus(ExtendStatus.class) != ExtendStatus.None) {
            this.controller.scheduleHideControls();
        } else {
            this.controller.isSameItem(10008, null, null);
        }
    }
}
