package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer;

import com.MelvaLor.mini.base.cache.EventIds;
import com.MelvaLor.mini.base.cache.MessageCenter;
import com.MelvaLor.mini.infoflow.main.business.media.MediaFlowController;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control.VideoPlayerView;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.adapter.PlaylistData;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model.PlayStatus;
import com.uc.thread.TaskScheduler;

final class ResumeTask implements Runnable {

    final boolean keepPaused;

    final MediaPlayerController player;

    ResumeTask(MediaPlayerController controller, boolean keepPaused) {
        this.player = controller;
        this.keepPaused = keepPaused;
    }

    @Override
    public final void run() {
        // Runs only while the player is in its full-screen container.
        if (player.videoPlayerView != null && player.playerLayout != null && player.playerContainerView != null && player.pending) {
            // Captured before the full-screen window closes.
            boolean oldIsPlaying = player.videoPlayerView.isPlaying();
            player.releaseController();
            player.playerContainerView.getBaseLayer().removeAllViews();
            // Rotation follows the device again once full screen is left.
            VideoPlayerView.setMuted(false);
            MessageCenter.getInstance().postMessageWithArg(EventIds.PLAYBACK_STATE_CHANGED, 0, PlayStatus.Paused);
            // A prepared video not asked to stay paused goes on playing in the feed's layout at the
            // playlist's current item.
            if (!keepPaused && VideoPlayerView.isPlaybackPrepared()) {
                player.playerLayout.setPlayerView(player.videoPlayerView);
                // Index -1 is used when the flow is disabled or the playlist is not playing.
                if (MediaFlowController.getInstance().disabled || !PlaylistData.getInstance().isPlaying) {
                    MediaPlayerController.sendLayoutMessage(player, -1);
                } else {
                    MediaPlayerController.sendLayoutMessage(player, PlaylistData.getInstance().currentIndex);
                }
                // Restart only if it was playing before the rebuild.
                if (oldIsPlaying) {
                    player.resumeIfPaused();
                }
                TaskScheduler.post(2, new ResumeReportTask(this));
                return;
            }
            // Otherwise the player is stopped and leaves the feed, dropping the saved position.
            MediaPlayerController.stopWithoutReport(player);
            player.detachPlayer();
            player.pendingPosition = 0;
        }
    }
}
