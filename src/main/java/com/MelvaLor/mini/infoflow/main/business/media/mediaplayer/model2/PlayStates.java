package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model2;

/**
 * The states of a PlayerState; a new one is INITIAL.
 */
final class PlayStates {
    /**
     * 0, so an int left unset reads as INITIAL.
     */
    static final int INITIAL = 0;

    private PlayStates() {
    }
}
