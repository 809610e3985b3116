package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer;

/**
 * Where a parsed video is played: in the feed's player layout (INLINE), in the full-screen player
 * (STANDALONE), only preloaded (PRELOAD), or opened directly without parsing (DEFAULT).
 */
public final class PlaySourceType {
    public static final int INLINE = 1;
    public static final int STANDALONE = 2;
    public static final int PRELOAD = 3;
    public static final int DEFAULT = 4;

    private PlaySourceType() {
    }

    /**
     * Returns a new array on each call, so a caller may change it without touching the constants.
     */
    public static int[] values() {
        return new int[] {INLINE, STANDALONE, PRELOAD, DEFAULT};
    }
}
