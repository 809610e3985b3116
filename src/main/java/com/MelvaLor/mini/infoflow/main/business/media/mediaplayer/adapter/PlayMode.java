package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.adapter;

/**
 * Where the full-screen auto-next is for the current video: nothing done yet (IDLE, also DEFAULT),
 * the next-up list shown (PLAYING), paused before the end (PAUSED) or moved on (STOPPED).
 */
public final class PlayMode {
    public static final int IDLE = 0;
    /**
     * An alias, not a fifth mode: a check against DEFAULT also matches IDLE.
     */
    public static final int DEFAULT = IDLE;
    public static final int PLAYING = 1;
    public static final int PAUSED = 2;
    public static final int STOPPED = 3;

    private PlayMode() {
    }
}
