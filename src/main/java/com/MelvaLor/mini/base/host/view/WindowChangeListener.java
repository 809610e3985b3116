/*
 * Callback receiving the previous and the new window whenever a switch happens.
 */
package com.MelvaLor.mini.base.host.view;

public interface WindowChangeListener {

	void onWindowSwitched(HistoryEntry old, HistoryEntry newWindow);
}
