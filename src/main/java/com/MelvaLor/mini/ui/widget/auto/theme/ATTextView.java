package com.MelvaLor.mini.ui.widget.auto.theme;

import android.content.Context;
import android.util.AttributeSet;

import com.MelvaLor.mini.infoflow.framework.ui.widget.TextView;

/**
 * A text view of the dialogs, whose colours the dialog sets from the theme.
 */
public class ATTextView extends TextView {
    public ATTextView(Context context) {
        super(context);
    }

    public ATTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
