/* Stand-in: the Apollo engine's floating-window settings. */
package com.uc.apollo.media;

import com.uc.apollo.util.TimeFormat;

public final class LittleWindowConfig {
    private LittleWindowConfig() {
    }

    public static int getMinLittleWindowWidth() {
        return TimeFormat.dpToPx(120);
    }
}
