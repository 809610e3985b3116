package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control;

/**
 * What the player layout shows (PlayerLayout.setShowType): nothing (IDLE, also INIT), the loading
 * spinner (LOADING, also OPENING), the player (PLAYING), the error view (ERROR) or the player with
 * the spinner (BUFFERING).
 */
public final class ContainerState {
    public static final int IDLE = 1;
    /**
     * INIT and OPENING share values with IDLE and LOADING, so a switch cannot list both names of a
     * pair.
     */
    public static final int INIT = IDLE;
    public static final int LOADING = 2;
    public static final int OPENING = LOADING;
    public static final int PLAYING = 3;
    public static final int ERROR = 4;
    public static final int BUFFERING = 5;

    private ContainerState() {
    }
}
