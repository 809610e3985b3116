package com.MelvaLor.mini.ui.edittext;

import android.content.Context;

import com.MelvaLor.mini.ui.widget.EditText;

/**
 * The app's edit text; with autoTheme its text colours follow the theme.
 */
public class BaseEditText extends EditText {
    public BaseEditText(Context context, boolean autoTheme) {
        super(context);
    }
}
