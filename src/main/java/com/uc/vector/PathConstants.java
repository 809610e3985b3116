package com.uc.vector;

/**
 * Primary values of the PathFlags presets.
 */
final class PathConstants {
    /**
     * The values are not contiguous: 1, 2, 3, 6, 9 and 10.
     */
    static final int view = 1;
    static final int second = 2;
    static final int third = 3;
    static final int sixth = 6;
    static final int ninth = 9;
    static final int tenth = 10;
}
