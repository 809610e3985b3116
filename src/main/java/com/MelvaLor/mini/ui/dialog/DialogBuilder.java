/*
 * Fluent contract for assembling a dialog from content, text rows, edit fields and typed buttons,
 * arranged horizontally or vertically. The add and set methods return the builder so calls chain.
 * addButton is offered with the text and type arguments in either order.
 */
package com.MelvaLor.mini.ui.dialog;

import android.view.View;
import android.widget.LinearLayout;

import com.ucweb.common.util.IdGenerator;

/**
 * 对话框生成器
 */
public interface DialogBuilder {

    /**
     * These ids are drawn from IdGenerator.nextId() once, when the interface is first initialized,
     * in declaration order.
     */
    int ID_TITLE = IdGenerator.nextId();
    int ID_BUTTON_NEUTRAL = IdGenerator.nextId();
    int ID_BUTTON_POSITIVE = IdGenerator.nextId();
    int ID_BUTTON_NEGATIVE = IdGenerator.nextId();

    int ID_CONTENT = IdGenerator.nextId();

    DialogBuilder setCancelable2();

    DialogBuilder setContentView3(View view);

    DialogBuilder setContentView2(
        View view, LinearLayout.LayoutParams layoutParams
        );

    DialogBuilder addTextRow(CharSequence title, LinearLayout.LayoutParams layoutParams);

    DialogBuilder addButton(CharSequence text, int buttonType, LinearLayout.LayoutParams layoutParams);
    
    DialogBuilder addButton(CharSequence text, int buttonType);

    DialogBuilder addButton(int buttonType, CharSequence text);
    
    DialogBuilder addButton(int buttonType, CharSequence text, LinearLayout.LayoutParams layoutParams);

    DialogBuilder addEditText(int id, CharSequence hint);

    DialogBuilder addEditText(int id, CharSequence hint, LinearLayout.LayoutParams layoutParams);

    DialogBuilder setHorizontalButtons();

    DialogBuilder setVerticalButtons();

    <T extends View> T findViewById(int id);

    void show2();

    void dismiss();

}
