/*
 * Edit text that StandardDialog.addEditText places in dialog rows, holding a reference to the
 * dialog that created it.
 */
package com.MelvaLor.mini.ui.dialog;

import android.content.Context;

import com.MelvaLor.mini.ui.edittext.BaseEditText;

public final class DialogEditText extends BaseEditText {
	final AbstractDialog dialog;
	
	public DialogEditText(AbstractDialog dialog, Context context, boolean withAutoTheme) {
	    super(context, true);
	    this.dialog = dialog;
	}
}
