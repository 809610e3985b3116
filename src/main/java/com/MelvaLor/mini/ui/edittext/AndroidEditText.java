package com.MelvaLor.mini.ui.edittext;

import android.content.Context;
import android.widget.EditText;

/**
 * The platform's text field.
 */
public class AndroidEditText extends EditText implements PathConstants {
    /**
     * The interface methods are met by the ones inherited from EditText, so each PathConstants
     * signature must match a platform method.
     */
    public AndroidEditText(Context context) {
        super(context);
    }
}
