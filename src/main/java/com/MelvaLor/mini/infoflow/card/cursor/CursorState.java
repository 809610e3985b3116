package com.MelvaLor.mini.infoflow.card.cursor;

/**
 * States of a CardCursor's reference in FeedCache.
 */
final class CursorState {
    /**
     * Zero is released, so an int field left at its default reads as released.
     */
    static final int RELEASED = 0;
    static final int SELECTED = 1;
    static final int RETAINED = 2;
}
