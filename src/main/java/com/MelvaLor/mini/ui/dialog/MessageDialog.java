/*
 * Dialog with three rows: the message text, an edit text with id ID_CONTENT hinted by
 * secondaryText, and the cancel and confirm buttons. The message view is colored once here and is
 * not added to styledViews, so refreshStyles leaves its color unchanged.
 */
package com.MelvaLor.mini.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.LinearLayout;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.MelvaLor.mini.ui.widget.auto.theme.ATTextView;

public final class MessageDialog extends StandardDialog {
    private String message;
    private String secondaryText;

	public MessageDialog(Context context, String message, String secondaryText) {
		super(context);

        // A null or empty message is replaced by a themed default string.
        this.message = TextUtils.isEmpty(message) ? ThemeDrawables.themeStringById(R.string.n_) : message;
        this.secondaryText = secondaryText;

		// These are the same themed side margin and top spacing ImageCodeDialog uses for its
		// title.
		final int padding = ThemeDrawables.themeDimenPixels(R.dimen.fv);
		final int topPadding = ThemeDrawables.themeDimenPixels(R.dimen.fx);
        LinearLayout.LayoutParams messageLayoutParams = new LinearLayout.LayoutParams(-2, -2);
        messageLayoutParams.setMargins(padding, 0, padding, 0);
        
        ATTextView tView = new ATTextView(getContext());
        tView.setText(this.message);
        tView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ThemeDrawables.themeDimenFloat(R.dimen.fz));
        tView.setTextColor(ThemeDrawables.themeValueById(R.color.default_maintext_gray));
        tView.setPadding(0, topPadding, 0, 0);
        {
            // Main content of dialog
	        addButtonRow().setContentView2(tView, messageLayoutParams);
	
	        // Input field with the secondary text as hint
	        addButtonRow().addEditText(DialogBuilder.ID_CONTENT, this.secondaryText);
	        // Action buttons
	        addButtonRow().setVerticalButtons();	        
        }
	}
}
