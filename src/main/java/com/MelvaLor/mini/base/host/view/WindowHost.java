package com.MelvaLor.mini.base.host.view;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * What the window manager offers its users: the stacks of windows, the overlay layer and the
 * background.
 */
public interface WindowHost {
	void attachToActivity(Activity activity);

	void setBackground(Drawable background);

	void pushWindow(HistoryEntry window, boolean smooth);

	/**
	 * popWindow turns this off around a single removal and back on.
	 */
	void setTransitionsEnabled(boolean enable);

	boolean removeWindow(HistoryEntry window, boolean smooth);

	void setInteractive(boolean interactive);

	HistoryEntry getTopWindow();

	HistoryEntry getWindowBelow(HistoryEntry window);

	HistoryEntry getWindowBelowAt(int index, HistoryEntry window);

	/**
	 * The root window of the shown stack, which popWindow will not remove.
	 */
	HistoryEntry getRootWindow2();

	int indexOfWindow(HistoryEntry window);

	int getWindowCount();

	int getActiveIndex();

	HistoryEntry getRootWindowAt(int index);

	/**
	 * discardAt pops until this returns the root or null.
	 */
	HistoryEntry getTopWindowAt(int index);

	void addView(View view);

	void removeView(View view);

	View getVisibleView();

	View getBackgroundView();
}
