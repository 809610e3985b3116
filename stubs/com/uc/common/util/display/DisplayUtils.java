/*
 * Stand-in: the vendor's display helper, written from its callers (ThemeDrawables): the screen
 * density and dp to pixel conversion.
 */
package com.uc.common.util.display;

import com.uc.common.util.app.AppContextProvider;

public final class DisplayUtils {
    public static float getDensity() {
        return AppContextProvider.getDisplayMetrics().density;
    }

    public static int dpToPx(float dp) {
        return Math.round(dp * getDensity());
    }
}
