/*
 * Dialog whose first row is an inflated layout with a title and an edit text, exposed as public
 * fields for callers to fill and read, followed by a cancel and confirm row. refreshStyles adds
 * the title color and bold text; the constructor calls it only after titleView is set, because the
 * override needs that field.
 */
package com.MelvaLor.mini.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.MelvaLor.mini.ui.widget.auto.theme.ATTextView;

public final class EditTextDialog extends StandardDialog {

	public ATTextView titleView;
	public EditText editText;

	public EditTextDialog(Context context) {
		super(context);

		LayoutInflater layoutInflater = this.getLayoutInflater();
		View view = layoutInflater.inflate(R.layout.az, null);
		
		titleView = (ATTextView) view.findViewById(R.id.cz);
		editText = (EditText) view.findViewById(R.id.cy);
		addButtonRow().setContentView3(view);
		addButtonRow().setVerticalButtons();
		
		refreshStyles();
	}
	
	@Override
	public final void refreshStyles() {
		super.refreshStyles();
		titleView.setTextColor(ThemeDrawables.themeValueById(R.color.default_maintext_gray));
		titleView.getPaint().setFakeBoldText(true);
	}
}
