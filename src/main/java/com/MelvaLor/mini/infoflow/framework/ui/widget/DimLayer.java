package com.MelvaLor.mini.infoflow.framework.ui.widget;

import android.content.Context;
import android.widget.RelativeLayout;

import com.MelvaLor.mini.ui.theme.ThemeDrawables;

/**
 * A dimmed box that holds a label over media not shown yet (the GIF card's placeholder).
 */
public class DimLayer extends RelativeLayout {

    public DimLayer(Context context) {
        super(context);
        applyTheme();
    }

    /**
     * Call again after a theme change to fetch the colour anew.
     */
    public void applyTheme() {
        setBackgroundColor(ThemeDrawables.colorByName("constant_black50"));
    }
}
