package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;

/**
 * A number followed by a smaller suffix ("45%"); number and suffix are shown on update().
 */
public final class SpeedText extends LinearLayout {
    public TextView numberView;
    public TextView suffixView;
    public float suffixScale = 1f;
    public String number = "";
    public String suffix = "";

    public SpeedText(Context context) {
        super(context);
        // Bottom gravity lines up the number and the smaller suffix on their lower edges.
        setGravity(Gravity.BOTTOM);
        numberView = new TextView(context);
        suffixView = new TextView(context);
        addView(numberView);
        addView(suffixView);
    }

    /**
     * Setting number or suffix shows nothing until this runs.
     */
    public final void update() {
        numberView.setText(number);
        suffixView.setText(suffix);
    }

    public final void setTextColor(int color) {
        numberView.setTextColor(color);
        suffixView.setTextColor(color);
    }
}
