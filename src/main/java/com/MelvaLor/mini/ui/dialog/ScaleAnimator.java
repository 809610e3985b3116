package com.MelvaLor.mini.ui.dialog;

import android.view.View;

/**
 * Tapping the code image of an ImageCodeDialog zooms it in and back, so the code is easier to read.
 */
final class ScaleAnimator implements View.OnClickListener {
	final ImageCodeDialog dialog;

	ScaleAnimator(ImageCodeDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View view) {
		// Zooms to 1.5 times in 200 ms, then the end action shrinks it back in another 200 ms, 400
		// ms in all.
		view.animate().scaleX(1.5f).scaleY(1.5f).setDuration(200L).withEndAction(new Runnable() {
			@Override
			public void run() {
				view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(200L).start();
			}
		}).start();
	}
}
