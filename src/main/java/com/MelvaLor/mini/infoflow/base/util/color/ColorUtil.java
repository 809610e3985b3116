package com.MelvaLor.mini.infoflow.base.util.color;

/**
 * Colour helpers for configs that give colours as numbers.
 */
public final class ColorUtil {
    private ColorUtil() {
    }

    /**
     * Clamps a colour component into 0..255.
     */
    public static int toColorComponent(int value) {
        // Example: -5 gives 0, and 300 gives 255.
        return Math.max(0, Math.min(255, value));
    }
}
