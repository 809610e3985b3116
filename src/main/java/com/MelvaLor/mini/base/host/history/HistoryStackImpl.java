/*
 * Wraps a HistoryStore built over the window-base StatCounter, and keeps a parallel list of
 * HistoryItem records that pair a store index with its entry, with the most recently touched item
 * last. Each mutating call changes the store first, then notifies listeners, then updates the item
 * list through insertEntry. insertEntry moves a matching item to the end or appends a new one.
 * Listeners are held weakly, so one that nothing else references can be collected and stops
 * getting events. current, previous and setPreviewMode bypass the store and go straight to the
 * window stack.
 */
package com.MelvaLor.mini.base.host.history;

import android.content.Context;

import com.MelvaLor.mini.base.host.view.HistoryEntry;
import com.MelvaLor.mini.base.host.view.HistoryStore;
import com.MelvaLor.mini.base.host.view.StatCounter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * stack mechanism based on HistoryStore
 */
public final class HistoryStackImpl
        implements HistoryStack {

    private final Context context;

    private final HistoryStore store;

    /**
     * Shared with the store, which is built over it in the constructor; current, previous and
     * setPreviewMode read it directly.
     */
    private final StatCounter stack;

    // listener list
    private ArrayList<WeakReference<HistoryListener>> listeners = new ArrayList<WeakReference<HistoryListener>>();

    // identity for all entries currently in the stack
    private ArrayList<HistoryItem> items = new ArrayList<HistoryItem>();

    // constructor
    public HistoryStackImpl(Context context, StatCounter controller) {
        this.context = context;
        this.stack = controller;
        this.store = new HistoryStore(this.stack);
    }

    @Override
    public final void addListener(HistoryListener l) {
        // Only a weak reference is kept, so the caller must hold the listener itself. Adding the
        // same listener twice makes it get every event twice.
        WeakReference<HistoryListener> ref = new WeakReference<HistoryListener>(l);
        listeners.add(ref);
    }

    private void notifyBeforeChange() {
        WeakReference<HistoryListener> ref;
        // Walks from the newest registration to the oldest; cleared references are skipped but
        // stay in the list.
        for (int i = listeners.size() - 1; i >= 0; i--) {
            ref = listeners.get(i);
            HistoryListener el = ref.get();
            if (el != null) {
                el.onChanged();
            }
        }
    }

    private void notifyReplaced(HistoryEntry entry) {
        WeakReference<HistoryListener> ref;
        for (int i = listeners.size() - 1; i >= 0; i--) {
            ref = listeners.get(i);
            HistoryListener el = ref.get();
            if (el != null) {
                el.onEntryReplaced(entry);
            }
        }
    }

    @Override
    public final int size() {
        return store.entries.size();
    }

    @Override
    public final int getCurrentIndex() {
        return store.getCurrentIndex();
    }

    @Override
    public final boolean add(HistoryEntry entry) {
        boolean ret = store.add(entry);
        // The new entry is taken to sit at the last store index, so with 3 entries after the add
        // the recorded id is 2.
        int idx = this.size() - 1;
        // Listeners hear this after the store has changed but before the item list is updated.
        notifyBeforeChange();
        // A merge entry is slotted just before the most recent item instead of becoming the
        // newest.
        insertEntry(idx, entry, entry.isMergeEntry());
        return ret;
    }

    @Override
    public final boolean replace(HistoryEntry entry) {
        boolean ret = store.replace(entry);
        int idx = this.size() - 1;

        notifyBeforeChange();
        // Listeners get onChanged and then onEntryReplaced with the new entry; the item at the
        // last index is then re-pointed to the new entry and moved to the end, or a new item is
        // added.
        notifyReplaced(entry);
        insertEntry(idx, entry, entry.isMergeEntry());
        return ret;
    }

    @Override
    public final boolean removeAt(int index) {
        HistoryStackImpl activity = this;

        // Read before removal so that listeners can be given the removed object.
        HistoryEntry e = activity.store.getEntry(index);
        boolean ret = store.removeAt(index);

        // notify listeners
        WeakReference<HistoryListener> wr;
        for (int i = listeners.size() - 1; i >= 0; i--) {
            wr = listeners.get(i);
            HistoryListener el = wr.get();
            if (el != null) {
                el.onEntryRemoved(e);
            }
        }

        // remove origin index stage
        for (int i = items.size() - 1; i >= 0; i--) {
            HistoryItem id = items.get(i);
            // Drops the item recorded for the removed index, stopping at the first match from the
            // end.
            if (id.itemId == index) {
                items.remove(i);
                break;
            }
        }

        // resync id
        for (int i = items.size() - 1; i >= 0; i--) {
            HistoryItem el = items.get(i);
            // Store indexes after the removed one shift down, so each id is looked up again from
            // its entry's position: removing index 1 of A, B, C changes C's id from 2 to 1.
            el.itemId = activity.store.entries.indexOf(el.entry);
        }

        return ret;
    }

    @Override
    public final void discardAt(int index) {
        store.discardAt(index);
        // Read after the discard, so listeners receive whatever now sits at that index.
        HistoryEntry entry = store.getEntry(index);
        notifyReplaced(entry);
        // With a null entry, insertEntry only moves an existing item for this index to the end and
        // never creates one.
        insertEntry(index, null, false);
    }

    @Override
    public final HistoryEntry getEntry(int index) {
        return store.getEntry(index);
    }

    @Override
    public final void select(int index) {
        store.select(index);
        // Marks the item for this index as most recently used without changing its entry; if there
        // is no such item, nothing is added.
        insertEntry(index, null, false);
    }

    @Override
    public final HistoryEntry current() {
        return stack.getTopWindow();
    }

    @Override
    public final HistoryEntry previous(HistoryEntry entry) {
        return stack.getWindowBelow(entry);
    }

    @Override
    public final void setPreviewMode(boolean smooth) {
        stack.popWindow(smooth);
    }

    @Override
    public final ArrayList<Integer> getIds() {
        // Ids come out in item order, least recently touched first, not in store order.
        ArrayList<Integer> ids = new ArrayList<Integer>();
        for (HistoryItem e : items) {
            ids.add(e.itemId);
        }
        return ids;
    }

    /**
     * Searches from the newest item for this id; a match is moved to the end and takes the new
     * entry if one is given. Without a match, a new item is made only for a non-null entry.
     * Example: ids 0, 2, 1 with insertEntry(2, null, false) become 0, 1, 2.
     */
    private void insertEntry(int id, HistoryEntry entry, boolean mergeEntry) {
        for (int i = items.size() - 1; i >= 0; i--) {
            HistoryItem e = items.get(i);
            if (e.itemId == id) {
                HistoryItem el = items.remove(i);
                if (entry != null) {
                    el.entry = entry;
                }
                items.add(el);
                return;
            }
        }

        if (entry != null) {
            HistoryItem el = new HistoryItem(this);
            el.itemId = id;
            el.entry = entry;
            if (mergeEntry && items.size() > 0) {
                int idx = items.size() - 1;
                items.add(idx, el);
            } else {
                items.add(el);
            }
        }
    }

}
