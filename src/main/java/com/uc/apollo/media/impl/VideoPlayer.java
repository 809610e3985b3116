package com.uc.apollo.media.impl;

import android.os.Handler;

import java.lang.ref.WeakReference;

/**
 * The engine's player as its probe listeners see it: the source, the duration the demuxer gave
 * (-1 when none) and the handler that gets the probe's messages (1 prepared, 4 error).
 */
final class VideoPlayer {
    /** Holds the player weakly, so a probe that outlives the player does not keep it. */
    static final class PlayerHolder {
        final WeakReference<VideoPlayer> player;

        PlayerHolder(VideoPlayer player) {
            // The probe reads the player through get(), which gives null once the player is
            // collected.
            this.player = new WeakReference<>(player);
        }
    }

    final Handler handler;
    DataSource dataSource;
    /**
     * Stays -1 until the demuxer gives a duration.
     */
    int parserDuration = -1;

    VideoPlayer(Handler handler) {
        this.handler = handler;
    }
}
