package com.uc.vector;

/**
 * View box alignments of the 'v' command; a stream byte b stands for values()[b].
 */
final class VNodeType {
    static final int X_MIN_Y_MIN = 1;
    static final int X_MIN_Y_MID = 2;
    static final int X_MIN_Y_MAX = 3;
    static final int X_MID_Y_MIN = 4;
    static final int X_MID_Y_MID = 5;
    static final int X_MID_Y_MAX = 6;
    static final int X_MAX_Y_MIN = 7;
    static final int X_MAX_Y_MID = 8;
    static final int X_MAX_Y_MAX = 9;

    static int[] values() {
        return new int[] {X_MIN_Y_MIN, X_MIN_Y_MID, X_MIN_Y_MAX, X_MID_Y_MIN, X_MID_Y_MID, X_MID_Y_MAX, X_MAX_Y_MIN, X_MAX_Y_MID, X_MAX_Y_MAX};
    }
}
