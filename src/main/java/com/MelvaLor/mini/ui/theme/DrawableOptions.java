package com.MelvaLor.mini.ui.theme;

/**
 * How ThemeManager loads a drawable: the screen density (dpi) to load it for.
 */
public final class DrawableOptions {
    /**
     * Passed as is to getDrawableForDensity.
     */
    public int density;
}
