package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model;

import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control2.ControlCode;

/**
 * Where playback stands; each value has its own flag bit (also read as mask and bit).
 */
public enum PlayStatus implements ControlCode {
    Prepare,
    Playing,
    Paused,
    Completed;

    public static final int ALL_FLAGS = (1 << values().length) - 1;
    /**
     * Equal to Playing.flag (ordinal 1). It must be kept equal to it if the values are reordered.
     */
    public static final int PLAYING = 1 << 1;
    public final int flag = (1 << ordinal());
    /**
     * mask and bit are the same value as flag.
     */
    public final int mask = flag;
    public final int bit = flag;

    @Override
    public final int getCode() {
        return this.flag;
    }
}
