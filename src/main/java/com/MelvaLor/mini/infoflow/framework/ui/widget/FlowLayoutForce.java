package com.MelvaLor.mini.infoflow.framework.ui.widget;

/**
 * Row alignments of a FlowLayout, numbered from 1 as AlignModeMap expects.
 */
public final class FlowLayoutForce {

    public static final int LEFT = 1;

    public static final int RIGHT = 2;

    public static final int CENTER = 3;

    private static final int[] VALUES = { LEFT, RIGHT, CENTER };

    private FlowLayoutForce() {
    }

    public static int[] values() {
        // A copy, so callers cannot change the shared array.
        return VALUES.clone();
    }
}
