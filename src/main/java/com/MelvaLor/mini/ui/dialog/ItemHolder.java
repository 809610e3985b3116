/*
 * Holds the views of one list row for its owning ChoiceDialog; index starts at -1 and the views at
 * null until the owner fills them.
 */
package com.MelvaLor.mini.ui.dialog;

import android.view.View;

import com.MelvaLor.mini.ui.widget.auto.theme.ATTextView;

final class ItemHolder {
	final ChoiceDialog owner;
	public int index;
	public ATTextView textView;
	public View leftView;
	public View rightView;
	
	ItemHolder(ChoiceDialog owner) {
		this.owner = owner;
		this.index = -1;
		this.textView = null;
		this.leftView = null;
		this.rightView = null;
	}
}
