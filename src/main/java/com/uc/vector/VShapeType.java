package com.uc.vector;

/**
 * Shape kinds of the 'n' command; a stream byte b stands for values()[b].
 */
final class VShapeType {
    static final int LINE = 1;
    static final int CURVE = 2;
    static final int CIRCLE = 3;
    static final int OVAL = 4;
    static final int PATH = 5;
    static final int CLOSED_POLYLINE = 6;
    static final int OPEN_POLYLINE = 7;
    static final int GROUP = 8;

    static int[] values() {
        // Byte b gives b + 1: 0 is LINE and 7 is GROUP. A byte of 8 or more throws.
        return new int[] {LINE, CURVE, CIRCLE, OVAL, PATH, CLOSED_POLYLINE, OPEN_POLYLINE, GROUP};
    }
}
