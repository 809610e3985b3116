/*
 * Holds two integer alignment constants, start as 1 and center as 2, along with a private array of
 * both.
 */
package com.MelvaLor.mini.infoflow.framework.ui.widget;

public final class AlignMode {

    public static final int ALIGN_START = 1;

    public static final int ALIGN_CENTER = 2;

    private static final int[] ALIGN_VALUES = { ALIGN_START, ALIGN_CENTER };

    protected AlignMode() {
    }
}
