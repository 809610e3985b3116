package com.MelvaLor.mini.ui.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;

/**
 * The app's edit text, with theme colours and a soft keyboard it can open.
 */
public class EditText extends android.widget.EditText {
    public EditText(Context context) {
        super(context);
    }

    public EditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Text and hint in the theme's main and comment text colours. */
    public void applyDefaultStyle() {
        setTextColor(ThemeDrawables.themeValueById(R.color.default_maintext_gray));
        setHintTextColor(ThemeDrawables.themeValueById(R.color.default_commentstext_gray));
    }

    /** A cursor of this colour, 2 dp wide. */
    public void setCursorColorName(int color) {
        GradientDrawable cursor = new GradientDrawable();
        cursor.setColor(color);
        // Width 2 dp (3 px at density 1.5); the height of 0 leaves the text view to size the
        // cursor to the line.
        cursor.setSize((int) ThemeDrawables.dpToPx(2.0f), 0);
        setTextCursorDrawable(cursor);
    }

    public void showSoftInput() {
        // Focus comes first, since the input method only opens for the focused view.
        requestFocus();
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(this, 0);
    }
}
