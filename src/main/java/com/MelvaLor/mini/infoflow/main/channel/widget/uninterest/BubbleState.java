package com.MelvaLor.mini.infoflow.main.channel.widget.uninterest;

/**
 * The bubble's drawing states, numbered from 1 without gaps (BubbleStateSwitchMap indexes by
 * state minus one).
 */
final class BubbleState {
    /**
     * Numbering starts at 1, not 0, because lookups use state minus one.
     */
    static final int INIT = 1;
    static final int EXPANDING = 2;
    static final int STRETCHING = 3;
    static final int SETTLING = 4;
    static final int SHOWN = 5;
    static final int SHRINKING = 6;
    static final int COLLAPSING = 7;
    static final int DISMISSED = 8;

    /**
     * Must list every state, in order. values() hands out a copy, so callers cannot change this
     * array.
     */
    private static final int[] VALUES = {INIT, EXPANDING, STRETCHING, SETTLING, SHOWN, SHRINKING, COLLAPSING, DISMISSED};

    static int[] values() {
        return VALUES.clone();
    }
}
