package com.MelvaLor.mini.base.host.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The middle layer of the window container; each child is one window stack (a ContentAnimator).
 */
final class StackContainer extends FrameLayout {
	/**
	 * A FrameLayout, so stacks overlap and the child added last draws on top.
	 */
	StackContainer(Context context) {
		super(context);
	}
}
