package com.uc.vector;

/**
 * Transform kinds of the 't' command; a stream byte b stands for values()[b].
 */
final class VTransformType {
    static final int MATRIX = 1;
    static final int ROTATE = 2;
    static final int SCALE = 3;
    static final int SKEW_X = 4;
    static final int SKEW_Y = 5;
    static final int TRANSLATE = 6;

    static int[] values() {
        // Byte b gives b + 1: 0 is MATRIX and 5 is TRANSLATE. Larger bytes throw.
        return new int[] {MATRIX, ROTATE, SCALE, SKEW_X, SKEW_Y, TRANSLATE};
    }
}
