/*
 * Forwards each buffering percentage from the Apollo player to the owning ApolloPlayer's
 * bufferingCallback, read at every update rather than captured once.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer;

import com.uc.apollo.media.MediaPlayer;

final class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {

    final ApolloPlayer owner;

    BufferingListener(ApolloPlayer owner) {
        this.owner = owner;
    }

    @Override
    public final void onBufferingUpdate(MediaPlayer mp, int percent) {
        // With no callback set, the update is dropped.
        if (owner.bufferingCallback != null) {
            owner.bufferingCallback.onBufferingUpdate(percent);
        }
    }
}
