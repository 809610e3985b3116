package com.MelvaLor.mini.infoflow.base.system;

/**
 * Flags of the running build: night theme, the custom list scrollbar, debug mode. All off here.
 */
public final class SystemFlags {
    public static boolean nightMode;
    public static boolean customScrollbar;

    public static boolean isDebugMode() {
        return false;
    }
}
