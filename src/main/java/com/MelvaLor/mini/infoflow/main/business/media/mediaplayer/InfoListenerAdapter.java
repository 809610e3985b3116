/*
 * Forwards VideoView info events to ApolloPlayer's infoCallback, set by setTimingListener,
 * dropping the MediaPlayer argument and returning false when no callback is set.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer;

import com.uc.apollo.media.MediaPlayer;
import com.uc.apollo.widget.VideoView;

final class InfoListenerAdapter implements VideoView.OnInfoListener {

    final ApolloPlayer player;

    InfoListenerAdapter(ApolloPlayer apolloPlayer) {
        this.player = apolloPlayer;
    }

    @Override
    public final boolean onInfo(MediaPlayer mediaPlayer, int i, int i2) {
        return player.infoCallback != null ? player.infoCallback.onInfo(i, i2) : false;
    }
}
