/*
 * Wraps a ChannelTable in a public, mutable source field that the constructor sets; TAG holds the
 * class name.
 */
package com.MelvaLor.mini.infoflow.sorting;

import com.MelvaLor.mini.infoflow.data.db.store.ChannelTable;

public class FlowHolder {
    private static final String TAG = FlowHolder.class.getName();
    public ChannelTable source;

    public FlowHolder(ChannelTable latestVideoChannelStore) {
        this.source = latestVideoChannelStore;
    }
}
