package com.MelvaLor.mini.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's button.
 */
public class Button extends android.widget.Button {
    public Button(Context context) {
        super(context);
    }

    public Button(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
