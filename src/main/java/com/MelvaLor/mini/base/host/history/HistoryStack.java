package com.MelvaLor.mini.base.host.history;

import com.MelvaLor.mini.base.host.view.HistoryEntry;

import java.util.ArrayList;

/**
 * Indexes are positions in the underlying store; getIds lists them in the order items were last
 * touched.
 */
public interface HistoryStack {

    public abstract int size();

    public abstract boolean add(HistoryEntry entry);

    public abstract boolean replace(HistoryEntry entry);

    public abstract void discardAt(int index);

    public abstract boolean removeAt(int index);

    public abstract int getCurrentIndex();

    public abstract ArrayList<Integer> getIds();

    /** The root window of stack index. */
    public abstract HistoryEntry getEntry(int index);

    /** Shows stack index; it becomes the last used. */
    public abstract void select(int index);

    /** The top window of the shown stack. */
    public abstract HistoryEntry current();

    /** The window below this one in the shown stack. */
    public abstract HistoryEntry previous(HistoryEntry entry);

    /** Closes the top window of the shown stack. */
    public abstract void setPreviewMode(boolean smooth);

    /**
     * add additional listener
     */
    public abstract void addListener(HistoryListener l);
}
