package com.MelvaLor.mini.feature.immersive;

import android.content.Context;
import android.view.View;

/**
 * The strip a window draws behind the status bar, in the status bar's colour.
 */
public class StatusBarView extends View {
    public StatusBarView(Context context) {
        super(context);
    }

    /**
     * Sets the background, so it replaces any drawable set before.
     */
    public void setColor(int color) {
        setBackgroundColor(color);
    }
}
