package com.MelvaLor.mini.base.host.view;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

/**
 * Base of the window manager: the stacks of windows (one per tab), the listeners told of window
 * switches, and the names that callers use for its operations.
 */
public abstract class StatCounter implements WindowHost {
	protected final Context context;
	/**
	 * Told of window switches, in the order they were added.
	 */
	protected final ArrayList<WindowListener> listeners = new ArrayList<WindowListener>();

	public StatCounter(Context context) {
		this.context = context;
	}

	/** Adds a stack with this root window; only the first stack is shown. */
	protected abstract boolean addWindow(HistoryEntry window, int index);

	/** Adds a stack with this root window at the end and shows it. */
	protected abstract boolean appendWindow(HistoryEntry window);

	protected abstract void selectStack(int index);

	/** Closes the stack at index; the last stack is never closed. */
	protected abstract boolean removeWindowAt(int index);

	public final void addListener(WindowListener listener) {
		listeners.add(listener);
	}

	/** Removes the top window of the shown stack; its root window stays. */
	public final boolean popWindow(boolean smooth) {
		HistoryEntry top = getTopWindow();
		// Nothing to pop when the stack is empty or only its root remains.
		if (top == null || top == getRootWindow2()) {
			return false;
		}
		// Transitions are off only for this removal, then turned back on; true is restored, not
		// the earlier setting.
		setTransitionsEnabled(smooth);
		boolean removed = removeWindow(top, true);
		setTransitionsEnabled(true);
		return removed;
	}

	/** The view to draw behind a window while it is swiped away: the window below, else itself. */
	public final View getWindowView(HistoryEntry window) {
		HistoryEntry below = getWindowBelow(window);
		// A root window has nothing below it, so it stands in for itself.
		return below != null ? below : window;
	}

	/**
	 * getCurrentWindow, getCurrent, getTop and getFirstEntry are all the top window of the shown
	 * stack.
	 */
	public final HistoryEntry getCurrentWindow() {
		return getTopWindow();
	}

	public final HistoryEntry getCurrent() {
		return getTopWindow();
	}

	/** The shown stack. */
	public final ContentAnimator getCurrentStack() {
		HistoryEntry top = getTopWindow();
		// A window's parent is its stack.
		return top == null ? null : (ContentAnimator) top.getParent();
	}

	public final HistoryEntry getTop() {
		return getTopWindow();
	}

	public final HistoryEntry getFirstEntry() {
		return getTopWindow();
	}

	public final HistoryEntry getNextEntry(int index, HistoryEntry window) {
		return getWindowBelowAt(index, window);
	}

	/**
	 * indexOf and getPageId are the same lookup.
	 */
	public final int indexOf(HistoryEntry window) {
		return indexOfWindow(window);
	}

	public final int getPageId(HistoryEntry window) {
		return indexOfWindow(window);
	}

	/**
	 * push, attachView and bindEditor all push the window; the flag asks for animation.
	 */
	public final void push(HistoryEntry window, boolean smooth) {
		pushWindow(window, smooth);
	}

	public final void attachView(HistoryEntry window, boolean smooth) {
		pushWindow(window, smooth);
	}

	public final void bindEditor(HistoryEntry window, boolean smooth) {
		pushWindow(window, smooth);
	}

	public final boolean remove(HistoryEntry window, boolean smooth) {
		return removeWindow(window, smooth);
	}

	public final void attachView(View view) {
		addView(view);
	}

	/**
	 * closeCurrent, setPreviewMode and setNeedRefresh all pop the top window; their flag only
	 * chooses animation.
	 */
	public final void closeCurrent(boolean smooth) {
		popWindow(smooth);
	}

	public final void setPreviewMode(boolean smooth) {
		popWindow(smooth);
	}

	public final void setNeedRefresh(boolean smooth) {
		popWindow(smooth);
	}

	/**
	 * getEntryView, wrapEntry and resolveView all give getWindowView's result.
	 */
	public final View getEntryView(HistoryEntry window) {
		return getWindowView(window);
	}

	public final View wrapEntry(HistoryEntry window) {
		return getWindowView(window);
	}

	public final View resolveView(HistoryEntry window) {
		return getWindowView(window);
	}
}
