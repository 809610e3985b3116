package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.model;

/**
 * Told the value that an EventRegistry rule gives a view id whenever the state table refreshes.
 * Implementations override one of the two names; each calls the other.
 */
public interface ControlEventListener {
    /**
     * Override at least one of the pair. Left alone, each default only calls the other.
     */
    default void onEvent(int id, Object value) {
        applyState(id, value);
    }

    default void applyState(int id, Object value) {
        onEvent(id, value);
    }
}
