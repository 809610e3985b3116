package com.MelvaLor.mini.base.host.view;

import android.content.Context;
import android.view.View;

/**
 * The bottom layer of the window container; it only draws the background drawable set on it.
 */
final class WindowBackground extends View {
	/**
	 * Needs no drawing code: View.draw paints the background drawable.
	 */
	WindowBackground(Context context) {
		super(context);
	}
}
