package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.adapter;

/**
 * How near the end full-screen playback is: at most six seconds left (show what comes next), two
 * (put it away) and one (go on to the next video).
 */
public final class RemainingStage {
    /**
     * Values rise as the end nears, so a higher stage is always a later one.
     */
    public static final int SIX_SECONDS = 1;
    public static final int TWO_SECONDS = 2;
    public static final int ONE_SECOND = 3;

    private RemainingStage() {
    }
}
