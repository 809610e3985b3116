/*
 * Dialog with a title line and a message line above horizontal buttons, built from an inflated
 * layout given to the builder from addButtonRow. Texts are set after construction, and
 * setButtonTexts also records each button's role.
 */
package com.MelvaLor.mini.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.MelvaLor.mini.ui.widget.auto.theme.ATTextView;
import com.ucweb.common.util.ui.DialogButtonTags;

/**
 * 可以设置标题和消息的对话框
 */
public final class TwoLineDialog extends StandardDialog {

    private ATTextView titleView = null;

    private ATTextView messageView = null;

    public TwoLineDialog(Context context) {
        super(context);

        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.ai, null);

        titleView = (ATTextView) view.findViewById(R.id.ax);
        messageView = (ATTextView) view.findViewById(R.id.ap);

        addButtonRow().setContentView3(view);
        addButtonRow().setHorizontalButtons();

        // Called after both text views are found, since refreshStyles uses them.
        refreshStyles();
    }

    public void setTitleText(CharSequence title) {
        titleView.setText(title);
    }

    public void setMessageText(CharSequence message) {
        messageView.setText(message);
    }

    /**
     * Besides the text, each present button gets DialogButtonTags.POSITIVE or NEGATIVE under key
     * R.id.jb, the same key ContextMenuAdapter uses for row tags. An absent button is skipped.
     */
    public void setButtonTexts(String positiveButtonText,
                               String negativeButtonText) {
        DialogButton positiveButton = getPositiveButton();
        if (positiveButton != null) {
            positiveButton.setText(positiveButtonText);
            positiveButton.setTag(R.id.jb, DialogButtonTags.POSITIVE);
        }

        DialogButton negativeButton = getNegativeButton();
        if (negativeButton != null) {
            negativeButton.setText(negativeButtonText);
            negativeButton.setTag(R.id.jb, DialogButtonTags.NEGATIVE);
        }
    }

    @Override
    public final void refreshStyles() {
        super.refreshStyles();

        titleView.setTextColor(ThemeDrawables.themeValueById(R.color.default_maintext_gray));
        // Title and message take separate theme colors.
        messageView.setTextColor(ThemeDrawables.themeValueById(R.color.dialog_content_color));
    }
}
