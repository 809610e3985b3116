/*
 * Callbacks told when a window is added or removed; WindowManager2 fires them on each switch.
 */
package com.MelvaLor.mini.base.host.view;

public interface WindowListener {
	void onWindowAdded(HistoryEntry window);

	void onWindowRemoved(HistoryEntry window);
}
