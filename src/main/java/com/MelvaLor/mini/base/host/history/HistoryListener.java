package com.MelvaLor.mini.base.host.history;

import com.MelvaLor.mini.base.host.view.HistoryEntry;

/**
 * Listeners are held weakly by the stack, so a caller must keep its own reference or stop
 * receiving calls.
 */
public interface HistoryListener {
    /**
     * the history stack has removed this entry
     */
    public abstract void onEntryRemoved(HistoryEntry entry);

    /**
     * the history stack has replaced an entry with this one, or discarded
     * this entry
     */
    public abstract void onEntryReplaced(HistoryEntry entry);

    /**
     * the history stack is about to change
     */
    public abstract void onChanged();
}
