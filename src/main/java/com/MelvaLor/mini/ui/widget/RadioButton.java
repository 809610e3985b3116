package com.MelvaLor.mini.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's radio button.
 */
public class RadioButton extends android.widget.RadioButton {
    public RadioButton(Context context) {
        super(context);
    }

    public RadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
