package com.MelvaLor.mini.infoflow.main.channel.widget.card3;

/**
 * Why the immersive list starts the next video (from one): nothing yet, a scroll down or up, the
 * end of the previous video, a tap, or the page becoming active.
 */
public final class ImmersionConstants {
    public static final int INITIAL = 1;
    public static final int BY_SCROLL_FORWARD = 2;
    public static final int BY_SCROLL_BACKWARD = 3;
    public static final int AUTO_NEXT = 4;
    public static final int CLICK = 5;
    public static final int PLAY_STATE_ACTIVE = 6;

    /**
     * The order must match the values, because AutoPlayStateMap is read at reason - 1.
     */
    private static final int[] VALUES = {INITIAL, BY_SCROLL_FORWARD, BY_SCROLL_BACKWARD, AUTO_NEXT, CLICK, PLAY_STATE_ACTIVE};

    /**
     * Returns a copy, so callers can never alter VALUES.
     */
    public static int[] values() {
        return VALUES.clone();
    }
}
