/*
 * Dialog made of one message text view plus buttons, built by inflating a layout and handing it to
 * the builder from addButtonRow. The boolean chooses vertical or horizontal buttons, with
 * horizontal as the default. Text is filled in later through setMessageText and setButtonTexts.
 */
package com.MelvaLor.mini.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.MelvaLor.mini.ui.widget.auto.theme.ATTextView;

/**
 * 只有消息和按钮的对话框
 */
public final class MessageDialog2 extends StandardDialog {

    private ATTextView messageView = null;

    public MessageDialog2(Context context, boolean verticalButtons) {
        super(context);

        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.ah, null);
        
        messageView = (ATTextView) view.findViewById(R.id.aw);

        addButtonRow().setContentView3(view);
        
        if (verticalButtons) {
            addButtonRow().setVerticalButtons();
        } else {
            addButtonRow().setHorizontalButtons();
        }
        
        // Called last, since refreshStyles uses messageView, which is found above.
        refreshStyles();
    }
    
    public MessageDialog2(Context context) {
        this(context, false);
    }

    public void setMessageText(CharSequence message) {
        messageView.setText(message);
    }

    /**
     * Either button may be absent; a missing one is skipped and its text dropped.
     */
    public void setButtonTexts(String positiveButtonText, String negativeButtonText) {
        DialogButton positiveButton = getPositiveButton();
        if (positiveButton != null) {
            positiveButton.setText(positiveButtonText);
        }

        DialogButton negativeButton = getNegativeButton();
        if (negativeButton != null) {
            negativeButton.setText(negativeButtonText);
        }
    }
    
    @Override
    public final void refreshStyles() {
        super.refreshStyles();
        
        // Recolors the message on each refresh, after StandardDialog's own styling.
        messageView.setTextColor(ThemeDrawables.themeValueById(R.color.default_maintext_gray));
    }
}
