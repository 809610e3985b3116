package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model;

/**
 * The current flag code of one status type in a StateTable (0 until known).
 */
public final class StateEntry {
    /**
     * A bit flag from ControlCode.getCode(); 0 matches no mask.
     */
    public int code;
}
