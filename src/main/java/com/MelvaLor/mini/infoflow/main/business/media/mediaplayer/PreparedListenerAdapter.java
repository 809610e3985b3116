/*
 * Turns the Apollo prepared event into a call on ApolloPlayer.progressCallback with the video's
 * width and height; onBuffering forwards to onPrepared by default, and the three int arguments are
 * ignored.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer;

import com.uc.apollo.media.MediaPlayer;

final class PreparedListenerAdapter implements MediaPlayer.OnPreparedListener {

    final ApolloPlayer player;

    PreparedListenerAdapter(ApolloPlayer apolloPlayer) {
        this.player = apolloPlayer;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer, int i, int i2, int i3) {
        int videoHeight = 0;
        int videoWidth;
        if (mediaPlayer != null) {
            videoWidth = mediaPlayer.getVideoWidth();
            videoHeight = mediaPlayer.getVideoHeight();
        } else {
            videoWidth = 0;
        }
        // setErrorListener stores this callback in the same call that installs this adapter; a
        // null player reports 0 by 0.
        player.progressCallback.onBuffering(videoWidth, videoHeight);
    }
}
