/*
 * Lazily created shared instance holding a reusable Canvas, a fixed normal text alignment, and
 * enabled and visible flags.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.textdraw;

import android.graphics.Canvas;
import android.text.Layout;

public final class TextDrawCache {
    private static TextDrawCache instance = null;

    private final Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
    private final Canvas canvas = new Canvas();
    public boolean enabled = false;
    private boolean visible = true;

    public static TextDrawCache getInstance() {
        // The instance is built on the first call and returned on every call after that.
        if (instance == null) {
            instance = new TextDrawCache();
        }
        return instance;
    }
}
