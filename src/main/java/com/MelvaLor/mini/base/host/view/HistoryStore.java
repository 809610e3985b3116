package com.MelvaLor.mini.base.host.view;

import java.util.ArrayList;

/**
 * The history entries of the window manager: entry i is the root window of stack i.
 */
public final class HistoryStore {
	public final ArrayList<HistoryEntry> entries = new ArrayList<HistoryEntry>();
	private final StatCounter windows;

	public HistoryStore(StatCounter windows) {
		this.windows = windows;
	}

	/** Opens a stack with this root window and shows it. */
	public final boolean add(HistoryEntry entry) {
		// The entry is recorded only when the manager takes the window, keeping entry i matched to
		// stack i.
		boolean added = windows.appendWindow(entry);
		if (added) {
			entries.add(entry);
		}
		return added;
	}

	/** Puts a stack with this root window in place of the last one. */
	public final boolean replace(HistoryEntry entry) {
		int last = entries.size() - 1;
		// With no entries there is nothing to replace, so this becomes a plain add.
		if (last < 0) {
			return add(entry);
		}
		// Append before closing: the last stack is never closed, so the old one must stop being
		// last first. The new stack then shifts down into index last.
		windows.appendWindow(entry);
		windows.removeWindowAt(last);
		entries.set(last, entry);
		return true;
	}

	public final boolean removeAt(int index) {
		boolean removed = windows.removeWindowAt(index);
		if (removed) {
			entries.remove(index);
		}
		return removed;
	}

	/** Drops the windows above the root of stack index; the entry stays. */
	public final void discardAt(int index) {
		HistoryEntry root = windows.getRootWindowAt(index);
		HistoryEntry top;
		// Pops without animation until only the root remains or the stack is empty.
		while ((top = windows.getTopWindowAt(index)) != null && top != root) {
			windows.removeWindow(top, false);
		}
	}

	/** Shows stack index. */
	public final void select(int index) {
		windows.selectStack(index);
	}

	public final HistoryEntry getEntry(int index) {
		return index >= 0 && index < entries.size() ? entries.get(index) : null;
	}

	public final int getCurrentIndex() {
		return windows.getActiveIndex();
	}
}
