package com.MelvaLor.mini.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's edit text.
 */
public class EditText extends android.widget.EditText {
    public EditText(Context context) {
        super(context);
    }

    public EditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
