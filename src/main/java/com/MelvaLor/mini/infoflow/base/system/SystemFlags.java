package com.MelvaLor.mini.infoflow.base.system;

/**
 * Process-wide switches: debug drawing, night mode and the feed's custom scrollbar; all off until
 * something sets them.
 */
public final class SystemFlags {
    /**
     * Plain static fields, written directly; isDebugMode just reads debugMode.
     */
    public static boolean debugMode;
    public static boolean nightMode;
    public static boolean customScrollbar;

    private SystemFlags() {
    }

    public static boolean isDebugMode() {
        return debugMode;
    }
}
