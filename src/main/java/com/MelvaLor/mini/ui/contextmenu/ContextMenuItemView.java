/*
 * Plain AppCompatTextView used for context menu rows; the shorter constructors pass a null
 * attribute set and style 0 down to the three-argument one.
 */
package com.MelvaLor.mini.ui.contextmenu;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class ContextMenuItemView extends AppCompatTextView {

    public ContextMenuItemView(Context context) {
        this(context, null);
    }

    public ContextMenuItemView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public ContextMenuItemView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
    }
}
