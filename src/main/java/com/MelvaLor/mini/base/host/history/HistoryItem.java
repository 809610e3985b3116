package com.MelvaLor.mini.base.host.history;

import com.MelvaLor.mini.base.host.view.HistoryEntry;

// internal struct to separate history id
final class HistoryItem {
    /**
     * Holds the store index of an entry; the index is recomputed after every removal.
     */
    final HistoryStackImpl owner;

    /** id */
    int itemId;

    /** related entry */
    HistoryEntry entry;

    HistoryItem(HistoryStackImpl host) {
        owner = host;
    }
}
