package com.MelvaLor.mini.infoflow.base.system;

import android.os.Build;

/**
 * Platform differences in text layout.
 */
public final class DeviceCompat {
    /**
     * Before Lollipop a StaticLayout adds the line spacing below its last line too, so callers
     * measuring line bounds trim it there.
     */
    public static boolean shouldTrimLastLineSpacing() {
        // Lollipop is API 21; on 21 and above nothing is trimmed.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }
}
