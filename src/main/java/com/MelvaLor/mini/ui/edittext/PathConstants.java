package com.MelvaLor.mini.ui.edittext;

import android.graphics.drawable.Drawable;
import android.text.Editable;

/**
 * What the program asks of a text field, whichever implementation draws it.
 */
public interface PathConstants {
    /**
     * Every method here has the signature of a TextView or View method, so a platform-based field
     * implements it with no code of its own.
     */
    Editable getText();

    void setText(CharSequence text);

    void setHint(int resId);

    void setHintTextColor(int color);

    /**
     * unit is one of the TypedValue COMPLEX_UNIT constants.
     */
    void setTextSize(int unit, float size);

    void setGravity(int gravity);

    void setSingleLine();

    void setEnabled(boolean enabled);

    void setImeOptions(int imeOptions);

    void setBackgroundDrawable(Drawable background);
}
