package com.uc.apollo.media.impl;

/**
 * The states of the engine's players, with the number each is reported as.
 */
public enum PlayerState {
    IDLE(0),
    STARTED(1),
    PAUSED(2),
    STOPPED(3),
    COMPLETED(4),
    ERROR(5);

    /**
     * The number reported for the state; keep it apart from ordinal() even where they agree.
     */
    public final int value;

    PlayerState(int value) {
        this.value = value;
    }
}
