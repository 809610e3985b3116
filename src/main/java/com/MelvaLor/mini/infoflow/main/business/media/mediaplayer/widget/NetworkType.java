package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.widget;

/**
 * The connection the player's status bar shows.
 */
public final class NetworkType {
    /**
     * NetworkIcon shows any value other than WIFI as 4G.
     */
    public static final int WIFI = 1;
    public static final int MOBILE = 2;

    private NetworkType() {
    }
}
