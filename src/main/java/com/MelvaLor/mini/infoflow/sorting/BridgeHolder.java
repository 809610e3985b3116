/*
 * Wraps a NewsListStore in a public, mutable source field that the constructor sets.
 */
package com.MelvaLor.mini.infoflow.sorting;

import com.MelvaLor.mini.infoflow.data.db.store.NewsListStore;

public final class BridgeHolder {
    public NewsListStore source;

    public BridgeHolder(NewsListStore newsListStore) {
        this.source = newsListStore;
    }
}
