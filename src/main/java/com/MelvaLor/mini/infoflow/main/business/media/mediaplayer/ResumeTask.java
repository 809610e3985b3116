package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer;

import com.MelvaLor.mini.base.cache.EventIds;
import com.MelvaLor.mini.base.cache.MessageCenter;
import com.MelvaLor.mini.infoflow.main.business.media.MediaFlowController;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control.PlaybackState;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control.VideoPlayerView;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control.playlist.PlaylistData;
import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control.state.PlayStatus;
import com.uc.common.util.thread.TaskScheduler;

final class ResumeTask implements Runnable {

    final boolean keepPaused;

    final MediaPlayerController player;

    ResumeTask(MediaPlayerController controller, boolean keepPaused) {
        this.player = controller;
        this.keepPaused = keepPaused;
    }

    @Override
    public final void run() {
        // Runs only while the player is fully built and attached to its container.
        if (player.playerController != null && player.stateHolder != null && player.containerView != null && player.attached) {
            // Captured before release, since release stops playback.
            boolean oldIsPlaying = player.playerController.isPlaying();
            player.releaseController();
            player.getPlayerView().setMuted(false);
            player.clearPlayback();
            player.containerView.getBaseLayer().removeAllViews();
            player.recreatePlayer();
            // The shared view's mute flag is cleared as well as this player's view.
            VideoPlayerView.setMuted(false);
            MessageCenter.getInstance().postMessageWithArg(EventIds.PLAYBACK_STATE_CHANGED, 0, PlayStatus.Paused);
            // Seeking and not asked to stay paused: restore the saved position and rebuild the
            // playlist state.
            if (!keepPaused && VideoPlayerView.isSeeking()) {
                player.savedPosition = PlaybackState.getInstance().position;
                player.reset();
                player.stateHolder.bindController(player.playerController);
                // Index -1 is used when the flow is disabled or the playlist is not playing.
                if (MediaFlowController.getInstance().disabled || !PlaylistData.getInstance().isPlaying) {
                    player.doPrepare(-1);
                } else {
                    player.doPrepare(PlaylistData.getInstance().currentIndex);
                }
                VideoPlayerView.notifyResume();
                // Restart only if it was playing before the rebuild.
                if (oldIsPlaying) {
                    player.startPlayback();
                }
                TaskScheduler.post(2, new ResumeReportTask(this));
                return;
            }
            // Otherwise reopen from the start, dropping the saved position.
            player.reopenSource();
            player.savedPosition = 0;
            player.reset();
        }
    }
}
