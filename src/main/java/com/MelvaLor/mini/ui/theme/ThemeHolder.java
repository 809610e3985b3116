package com.MelvaLor.mini.ui.theme;

/**
 * Holds the app's one ThemeManager.
 */
public final class ThemeHolder {
    /**
     * Made when the class loads, so every caller shares one ThemeManager.
     */
    private static final ThemeHolder INSTANCE = new ThemeHolder();
    public final ThemeManager themeManager = new ThemeManager();

    public static ThemeHolder getInstance() {
        return INSTANCE;
    }
}
