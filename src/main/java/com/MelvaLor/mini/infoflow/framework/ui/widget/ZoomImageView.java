package com.MelvaLor.mini.infoflow.framework.ui.widget;

import android.content.Context;

import com.MelvaLor.mini.ui.theme.ThemeDrawables;

/**
 * The text view of a dialog row; reset() gives it the theme's text colour again after a theme
 * change.
 */
public class ZoomImageView extends TextView {
    public ZoomImageView(Context context) {
        super(context);
        // Called here as well as on theme change, so a new row already has the theme colour.
        reset();
    }

    public void reset() {
        setTextColor(ThemeDrawables.colorByName("default_gray75"));
    }
}
