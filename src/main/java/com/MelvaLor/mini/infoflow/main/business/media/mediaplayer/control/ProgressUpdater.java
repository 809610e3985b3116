/*
 * Polls the owner's position and publishes it through PlaybackState unless a seek is in progress
 * or the duration is unknown, then asks the owner to schedule the next poll.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control;

final class ProgressUpdater implements Runnable {
    final VideoPlayerView owner;

    ProgressUpdater(VideoPlayerView videoPlayerView) {
        this.owner = videoPlayerView;
    }

    @Override
    public final void run() {
        PlaybackState state = PlaybackState.getInstance();
        int currentPosition = this.owner.getCurrentPosition();
        if (!state.seeking && state.duration > 0) {
            state.position = currentPosition;
            state.notifyProgressListeners(false);
        }
        this.owner.scheduleProgressUpdate();
    }
}
