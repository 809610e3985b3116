/*
 * Click listener that sends every click to the presenter's listener as event 402, with a null
 * bundle and null extra argument.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.card3;

import android.view.View;

final class ActionClickListener2 implements View.OnClickListener {

	final ImmersionView presenter;

	ActionClickListener2(ImmersionView presenter) {
		this.presenter = presenter;
	}

	@Override
	public final void onClick(View v) {
		presenter.listener.onEntry(402, null, null);

	}
}
