package com.MelvaLor.mini.infoflow.main.channel.widget.special;

/**
 * Direction a touch gesture was found to take: not yet decided, sideways or up and down.
 */
public final class GestureState {
    /**
     * The starting value, before any direction is decided.
     */
    public static final int IDLE = 0;
    public static final int HORIZONTAL = 1;
    public static final int VERTICAL = 2;
}
