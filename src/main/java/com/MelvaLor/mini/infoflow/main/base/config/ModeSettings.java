package com.MelvaLor.mini.infoflow.main.base.config;

/**
 * The feed's display mode: 0 is the default list; another mode is set by whoever switches the
 * video channel's presentation.
 */
public final class ModeSettings {
    private static final ModeSettings INSTANCE = new ModeSettings();
    public static int mode;

    /**
     * mode is static, so every caller sees one value whether it goes through getInstance() or
     * getMode().
     */
    public static ModeSettings getInstance() {
        return INSTANCE;
    }

    public static int getMode() {
        return mode;
    }
}
