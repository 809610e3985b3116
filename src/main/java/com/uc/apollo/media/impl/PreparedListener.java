/*
 * Once a MediaPlayer is prepared, reads its duration and video size, corrects the duration and
 * posts all three to the VideoPlayer's handler as message 1, then releases the player. Nothing is
 * posted if the holder no longer yields a player, but the MediaPlayer is released either way.
 */
package com.uc.apollo.media.impl;

import android.media.MediaPlayer;

import com.uc.apollo.util.TimeFormat;

final class PreparedListener implements MediaPlayer.OnPreparedListener {

    final VideoPlayer.PlayerHolder playerHolder;

    PreparedListener(VideoPlayer.PlayerHolder playerHolder) {
        this.playerHolder = playerHolder;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        final VideoPlayer player = playerHolder.player.get();
        if (player != null) {
            int duration = mp.getDuration();
            if (StreamUtils.isLiveStream(player.dataSource)) {
                // 直播流
                if (duration > 0) {
                    // A live stream reports no length, so any positive duration is forced to 0.
                    duration = 0;
                }
            } else {
                // 非直播流
                if (!DurationUtils.isValid(duration) && player.parserDuration >= 0) {
                    new StringBuilder("duration from MediaPlayer is invalid, use duration from parser. mediaPlayer/parser ")
                            .append(TimeFormat.format(duration)).append("/").append(TimeFormat.format(player.parserDuration));
                    // Falls back to the parser's value only when it is non-negative; otherwise the
                    // invalid MediaPlayer value is sent unchanged.
                    duration = player.parserDuration;
                }
            }

            // Payload is ordered duration, width, height.
            int[] msg = new int[] { duration, mp.getVideoWidth(), mp.getVideoHeight() };
            player.handler.obtainMessage(1, msg).sendToTarget();
        }
        mp.release();
    }
}
