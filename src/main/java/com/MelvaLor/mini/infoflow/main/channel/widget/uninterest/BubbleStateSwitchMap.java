/*
 * Builds a lookup from bubble state number to draw case once, at class load. It is indexed by
 * state minus one, so states are expected to start at 1.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.uninterest;

/**
 * Maps each {@link BubbleState} value to the case number used by {@link BubbleView#onDraw}.
 */
final class BubbleStateSwitchMap {
    static final int[] cases = new int[BubbleState.values().length];

    static {
        // Each entry is guarded on its own, so a missing constant leaves its slot at 0. onDraw's
        // switch handles 0 through its default branch and draws nothing.
        try {
            cases[BubbleState.INIT - 1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            cases[BubbleState.EXPANDING - 1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            cases[BubbleState.STRETCHING - 1] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            cases[BubbleState.SETTLING - 1] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            cases[BubbleState.SHOWN - 1] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            cases[BubbleState.SHRINKING - 1] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            cases[BubbleState.COLLAPSING - 1] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            cases[BubbleState.DISMISSED - 1] = 8;
        } catch (NoSuchFieldError e) {}
    }
}
