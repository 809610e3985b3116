package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.SeekBar;

import com.MelvaLor.mini.ui.theme.ThemeDrawables;

/**
 * The player's seek bar, coloured from the theme.
 */
public final class ProgressSeekBar extends SeekBar {
    public ProgressSeekBar(Context context) {
        // Not coloured on creation; colours come only from applyTheme or updateTheme.
        super(context);
    }

    public final void applyTheme() {
        setProgressTintList(android.content.res.ColorStateList.valueOf(ThemeDrawables.colorByName("constant_blue")));
        setThumb(new ColorDrawable(ThemeDrawables.colorByName("constant_white")));
    }

    public final void updateTheme() {
        applyTheme();
    }
}
