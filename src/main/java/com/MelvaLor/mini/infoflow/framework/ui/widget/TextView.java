package com.MelvaLor.mini.infoflow.framework.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's text view (one class for its ui.widget and framework spellings).
 */
public class TextView extends android.widget.TextView {
    /**
     * Programmatic constructor; the platform base class supplies the default attributes and style.
     */
    public TextView(Context context) {
        super(context);
    }

    /**
     * The two-argument constructor is what lets layout XML inflate this view with its attributes.
     */
    public TextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
