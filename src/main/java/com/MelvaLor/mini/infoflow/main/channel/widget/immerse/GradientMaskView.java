/*
 * Sets a top-to-bottom translucent black gradient as the background of a scalable text view. The
 * gradient is built in the constructor and rebuilt whenever updateTextSize is called.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.immerse;

import android.content.Context;

import com.MelvaLor.mini.infoflow.main.channel.textsize.ScalableTextView;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import android.graphics.drawable.GradientDrawable;

public final class GradientMaskView extends ScalableTextView {
    public GradientMaskView(Context context) {
        super(context);
        updateTextSize();
    }

    /**
     * Replaces the whole background with a new two-stop gradient read from the current theme
     * colours, so calling this again picks up a theme change.
     */
    public final void updateTextSize() {
        setBackgroundDrawable(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{ThemeDrawables.colorByName
                ("constant_black25"), ThemeDrawables.colorByName
                ("constant_black10")}));
    }
}
