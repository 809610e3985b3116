package com.uc.vector;

/**
 * Paint properties of the 's' command (a stream byte b stands for values()[b]); each has one bit
 * in PaintState.flags. Every property after FILL_FILTER is a stroke property.
 */
enum VProperty {
    OPACITY, FILL, FILL_RULE, FILL_OPACITY, FILL_FILTER,
    STROKE, STROKE_OPACITY, STROKE_WIDTH, STROKE_LINE_CAP, STROKE_LINE_JOIN, STROKE_MITER_LIMIT,
    STROKE_DASH_ARRAY, STROKE_DASH_OFFSET;

    /**
     * One bit per constant; for example, STROKE is bit 5 (32). Reordering the constants changes
     * the masks and the stream meaning.
     */
    final int mask = 1 << ordinal();

    boolean isSet(int flags) {
        return (flags & mask) != 0;
    }
}
