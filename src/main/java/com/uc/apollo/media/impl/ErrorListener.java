/*
 * Forwards a MediaPlayer error to the owning VideoPlayer's handler as message 4 with what and
 * extra, then releases the player.
 */
package com.uc.apollo.media.impl;

import android.media.MediaPlayer;

final class ErrorListener implements MediaPlayer.OnErrorListener {

    final VideoPlayer.PlayerHolder playerHolder;

    ErrorListener(VideoPlayer.PlayerHolder playerHolder) {
        this.playerHolder = playerHolder;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        final VideoPlayer player = playerHolder.player.get();
        if (player != null) {
            player.handler.obtainMessage(4, what, extra).sendToTarget();
        }
        mp.release();
        // True marks the error as handled, so MediaPlayer skips its completion callback.
        return true;
    }
}
