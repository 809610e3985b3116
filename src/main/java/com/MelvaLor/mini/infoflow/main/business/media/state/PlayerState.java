/*
 * Assigns byte codes to player states in declaration order during class initialization: nextValue
 * hands out the counter's current value and then increments it. Because counter = 0 is initialized
 * before the constants, STATE_1 is 0, STATE_14 is 13 and MSG_INTERRUPT is 14. Inserting or
 * reordering a constant shifts every value after it.
 */
package com.MelvaLor.mini.infoflow.main.business.media.state;

public class PlayerState {
    private static final String className = PlayerState.class.getName();
    private static byte counter = 0;
    public static final byte STATE_1 = nextValue();
    public static final byte STATE_2 = nextValue();
    public static final byte STATE_3 = nextValue();
    public static final byte STATE_4 = nextValue();
    public static final byte STATE_5 = nextValue();
    public static final byte STATE_6 = nextValue();
    public static final byte STATE_7 = nextValue();
    public static final byte STATE_8 = nextValue();
    public static final byte STATE_9 = nextValue();
    public static final byte STATE_10 = nextValue();
    public static final byte STATE_11 = nextValue();
    public static final byte STATE_12 = nextValue();
    public static final byte STATE_13 = nextValue();
    public static final byte STATE_14 = nextValue();
    // The message that interrupts playback (a call, another audio focus).
    public static final byte MSG_INTERRUPT = nextValue();

    private static byte nextValue() {
        byte b = counter;
        counter = (byte) (b + 1);
        return b;
    }
}
