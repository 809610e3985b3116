/*
 * Playback control hooks that turn play, pause and stop into player view events. Play sends 10037
 * then 10038 and pause sends 10040, but both do nothing while LockStatus is Locked; stop always
 * sends 10039. isPlaying is true only when ExtendStatus is PlayList.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control;

import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.adapter.PlaybackController;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model.ExtendStatus;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model.LockStatus;

final class PlayerControlCallback implements PlaybackController {
    final VideoPlayerView controller;

    PlayerControlCallback(VideoPlayerView videoPlayerView) {
        this.controller = videoPlayerView;
    }

    @Override
    public final void play() {
        if (this.controller.statusManager.getStatus(LockStatus.class) != LockStatus.Locked) {
            this.controller.isSameItem(10037, null, null);
            this.controller.isSameItem(10038, null, null);
        }
    }

    @Override
    public final void stop() {
        this.controller.isSameItem(10039, null, null);
    }

    @Override
    public final void pause() {
        if (this.controller.statusManager.getStatus(LockStatus.class) != LockStatus.Locked) {
            this.controller.isSameItem(10040, null, null);
        }
    }

    @Override
    public final boolean isPlaying() {
        return this.controller.statusManager.getStatus(ExtendStatus.class) == ExtendStatus.PlayList;
    }
}
