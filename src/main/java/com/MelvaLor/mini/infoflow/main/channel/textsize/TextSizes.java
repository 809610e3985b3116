/*
 * Supplies the base text size by passing the stored 16 through ThemeDrawables.dpToPx; presetSizes
 * lists four fixed size values.
 */
package com.MelvaLor.mini.infoflow.main.channel.textsize;

import com.MelvaLor.mini.ui.theme.ThemeDrawables;

public final class TextSizes {
    public static final int[] presetSizes = new int[]{15, 16, 18, 21};
    private static float baseTextSize = 16.0f;

    public static float getBaseTextSize() {
        return ThemeDrawables.dpToPx(baseTextSize);
    }
}
