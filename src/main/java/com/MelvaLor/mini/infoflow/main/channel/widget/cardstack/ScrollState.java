package com.MelvaLor.mini.infoflow.main.channel.widget.cardstack;

/**
 * The stack's scroll states, numbered from 1 without gaps (ScrollStateMap indexes by state minus
 * one). INITIAL is only the value before the first setState.
 */
final class ScrollState {
    static final int IDLE = 1;
    static final int SWIPE_NEXT = 2;
    static final int SWIPE_PREVIOUS = 3;
    static final int OVERSCROLL = 4;
    static final int SETTLING = 5;
    static final int INITIAL = 6;

    private static final int[] VALUES = {IDLE, SWIPE_NEXT, SWIPE_PREVIOUS, OVERSCROLL, SETTLING, INITIAL};

    static int[] values() {
        return VALUES.clone();
    }
}
