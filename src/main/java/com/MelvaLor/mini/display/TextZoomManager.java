package com.MelvaLor.mini.display;

/**
 * Holds the one text zoom setting of the browser.
 */
public final class TextZoomManager {
    /**
     * One config for the whole process.
     */
    private static final TextZoomConfig CONFIG = new TextZoomConfig();

    public static TextZoomConfig getConfig() {
        return CONFIG;
    }
}
