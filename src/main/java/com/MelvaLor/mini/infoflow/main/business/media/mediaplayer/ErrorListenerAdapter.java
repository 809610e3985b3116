/*
 * Forwards an Apollo player error's two codes to ApolloPlayer's RangeChecker, set by
 * setTouchListener, and returns its checkRange result, or false when none is set.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer;

import com.uc.apollo.media.MediaPlayer;

final class ErrorListenerAdapter implements MediaPlayer.OnErrorListener {

    final ApolloPlayer player;

    ErrorListenerAdapter(ApolloPlayer apolloPlayer) {
        this.player = apolloPlayer;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
        return player.errorCallback != null ? player.errorCallback.checkRange(i, i2) : false;
    }
}
