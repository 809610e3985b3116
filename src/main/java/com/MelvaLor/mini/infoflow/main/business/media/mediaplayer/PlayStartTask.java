/*
 * Runnable that starts playing a given URL on the controller's player view with a new default-type
 * PlayItem, then moves the layout to OPENING; it does nothing while the view is null.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer;

import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control.ContainerState;
import com.MelvaLor.mini.infoflow.main.business.media.stat.MediaStatHelper;

final class PlayStartTask implements Runnable {

    final MediaPlayerController player;

    final String url;

    PlayStartTask(MediaPlayerController controller, String url) {
        this.player = controller;
        this.url = url;
    }

    @Override
    public final void run() {
        if (player.videoPlayerView != null) {
            // Statistics are reset before the load start is marked, so the mark is not cleared.
            MediaStatHelper.reset();
            MediaStatHelper.markLoadStart();
            player.playItem = new PlayItem();
            player.playItem.url = url;
            player.playItem.type = PlaySourceType.DEFAULT;
            player.videoPlayerView.playUrl(url, null);
            player.videoPlayerView.play();
            player.playerLayout.setState(ContainerState.OPENING);
        }
    }
}
