package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.adapter;

/**
 * Whether the feed plays the next video by itself (the host's auto-play switch, as last asked for).
 */
public final class AutoPlayState {
    private static AutoPlayState instance;
    public boolean enabled;

    /**
     * Created on the first call; enabled starts false until the host's switch sets it.
     */
    public static AutoPlayState getInstance() {
        if (instance == null) {
            instance = new AutoPlayState();
        }
        return instance;
    }
}
