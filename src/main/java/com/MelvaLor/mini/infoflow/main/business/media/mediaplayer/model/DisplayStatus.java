package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model;

import com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.control2.ControlCode;

/**
 * How big the player is shown; each value has its own flag bit.
 */
public enum DisplayStatus implements ControlCode {
    MiniScreen, FullScreen, MicroScreen;

    public static final int ALL_FLAGS = (1 << values().length) - 1;
    /**
     * MiniScreen 1, FullScreen 2, MicroScreen 4, so ALL_FLAGS is 7. Reordering the values changes
     * every mask built from them.
     */
    public final int flag = (1 << ordinal());

    @Override
    public final int getCode() {
        return this.flag;
    }
}
