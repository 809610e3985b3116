/*
 * Dialog button whose applyTheme sets its remembered text color, the toolbar item background and
 * fake-bold text. The constructor loads the default gray and applies the theme once.
 */
package com.MelvaLor.mini.ui.dialog;

import android.content.Context;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.MelvaLor.mini.ui.widget.Button;

public final class DialogButton extends Button implements Themeable {
	final AbstractDialog dialog;
	private int textColor;
	
	public DialogButton(AbstractDialog dialog, Context context) {
	    super(context);
	    this.dialog = dialog;
	    this.textColor = 0;
	    this.textColor = ThemeDrawables
	            .themeValueById(R.color.default_maintext_gray);
	    this.applyTheme();
	
	}
	
	@Override
	public final void applyTheme() {
	    this.setTextColor(this.textColor);
	    this.setBackgroundDrawable(ThemeDrawables.toolbarItemBackground());
	    this.getPaint().setFakeBoldText(true);
	}
	
	/**
	 * Recording the color here lets a later color, such as the positive button color, survive each
	 * refreshStyles instead of reverting to gray.
	 */
	@Override
	public final void setTextColor(int color) {
	    this.textColor = color;
	    super.setTextColor(color);
	}
}
