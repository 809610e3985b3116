package com.MelvaLor.mini.infoflow.main.base.ad;

import com.MelvaLor.mini.infoflow.main.base.ad.model.AdUrlItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles failed submits: items with fewer than 10 attempts are stored again, and the rest are
 * dropped.
 */
final class StorageFailureCallback implements ResultCallback {
    final AdUrlManager manager;

    StorageFailureCallback(AdUrlManager param) {
        super();
        this.manager = param;
    }

    @Override
    public final void onResult(boolean result, List<AdUrlItem> items) {
        new StringBuilder("mAdUrl storage, allFailed : ").append(result).append(" failedUrlItems :").append(items == null ? 0 : items.size());
        // A null or empty list stores nothing and does not trigger a save.
        if (items != null && !items.isEmpty()) {
            List arrayList = new ArrayList(items.size());
            for (AdUrlItem next : items) {
                // Items with a counter of 10 or more are given up, so the stored backlog cannot
                // grow forever.
                if (next.counter < 10) {
                    arrayList.add(next);
                } else {
                    StringBuilder stringBuilder = new StringBuilder("mAdUrl retry times exceeded  : ");
                    stringBuilder.append(next);
                }
            }
            AdUrlManager.mergeFailedItems(this.manager, arrayList);
        }
    }
}
