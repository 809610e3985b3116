/*
 * Adapts the Apollo completion event: it notifies the owning ApolloPlayer's completionCallback, if
 * one is set, then marks that player as userPaused.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer;

import com.uc.apollo.media.MediaPlayer;

final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    final ApolloPlayer owner;

    PlaybackCompletionListener(ApolloPlayer owner) {
        this.owner = owner;
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        if (this.owner.completionCallback != null) {
            this.owner.completionCallback.onCompleted();
        }
        // Runs whether or not a callback is set.
        this.owner.userPaused = true;
    }
}
