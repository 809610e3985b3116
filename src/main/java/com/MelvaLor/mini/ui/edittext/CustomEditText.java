package com.MelvaLor.mini.ui.edittext;

import android.content.Context;

/**
 * The program's own text field, used when the system one is turned off; it draws as the
 * platform's.
 */
public final class CustomEditText extends AndroidEditText {
    public CustomEditText(Context context) {
        super(context);
    }
}
