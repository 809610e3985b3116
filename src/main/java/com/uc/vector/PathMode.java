/*
 * Holds two single-bit int constants, 1 and 2, which can be OR-ed together as flags.
 */
package com.uc.vector;

public final class PathMode {
    protected PathMode() {
    }

    public static final int FIRST = 1; // 1 << 0;

    public static final int SECOND = 2; // 1 << 1;

    private static final int[] VALUES = new int[]{
            FIRST,

            SECOND,
    };
}
