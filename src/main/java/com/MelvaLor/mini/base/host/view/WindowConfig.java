/*
 * Plain holder of per-window flags, four animations, gravity, size and a tag, with defaults set by
 * the constructor.
 */
package com.MelvaLor.mini.base.host.view;

import android.view.animation.Animation;

public final class WindowConfig {
	boolean finished;
	boolean paused;
	boolean preserved;
	boolean visible;
	boolean loading;
	private boolean sticky;
	boolean enabled;
	boolean focusable;
	boolean tappable;
	private boolean restorable;
	boolean hasShadow;
	Animation enterAnimation;
	Animation exitAnimation;
	Animation popEnterAnimation;
	Animation popExitAnimation;
	int gravity;
	int width;
	int height;
	String tag;

	/**
	 * preserved is not assigned here, so it starts false as Java's default.
	 */
	public WindowConfig() {
		finished = false;
		paused = false;
		visible = true;
		loading = false;
		sticky = false;
		enabled = true;
		focusable = true;
		tappable = true;
		restorable = true;
		hasShadow = false;
		// Gravity, width and height start at -1 rather than a real value.
		gravity = -1;
		width = -1;
		height = -1;
	}
}
