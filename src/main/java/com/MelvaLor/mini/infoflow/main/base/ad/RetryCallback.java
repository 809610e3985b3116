package com.MelvaLor.mini.infoflow.main.base.ad;

import com.MelvaLor.mini.infoflow.base.system.SystemUtil;
import com.MelvaLor.mini.infoflow.main.base.ad.model.AdUrlItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs after a dispatch and decides whether to resend the stored backlog together with the failed
 * items.
 */
final class RetryCallback implements ResultCallback {
    final AdUrlManager manager;

    RetryCallback(AdUrlManager param) {
        super();
        this.manager = param;
    }

    @Override
    public final void onResult(boolean result, List<AdUrlItem> items) {
        ArrayList<AdUrlItem> arrayList;
        boolean countRetries;
        new StringBuilder("mAdUrl retry, allFailed : ").append(result).append(" failedUrlItems :").append(items);
        // When everything failed, the network is assumed down, so the failures are only stored.
        if (result) {
            AdUrlManager.mergeFailedItems(this.manager, items);
            return;
        }
        // On wifi the whole stored backlog is resent; otherwise small batches consume the retry budget.
        if (SystemUtil.isWifi()) {
            // The valid items are copied out before the stored list is cleared, so they are not
            // sent twice.
            UrlStorage urlStorage = this.manager.storage;
            ArrayList<AdUrlItem> validItems = urlStorage.loadValidItems();
            arrayList = new ArrayList<>(validItems.size());
            arrayList.addAll(validItems);
            if (urlStorage.loadValidItems().size() > 0) {
                urlStorage.loadValidItems().clear();
                urlStorage.dirty = true;
            }
            countRetries = false;
        } else if (SystemUtil.isNetworkAvailable()) {
            // The mobile data budget begins at maxRetryCount (20 by default) and each resend
            // reduces it; for example, 3 items leave 17.
            if (this.manager.maxRetryCount > 0) {
                arrayList = this.manager.storage.takeBatch(5);
                countRetries = true;
            } else {
                // When the budget is used up, this is reported with the size of the backlog, and
                // the failed items are stored again further below.
                InfoflowStatistics.getInstance();
                InfoflowStatistics.reportException("exception_ad_retry", String.valueOf(this.manager.storage.loadValidItems().size()), null);
                arrayList = null;
                countRetries = false;
            }
        } else {
            arrayList = null;
            countRetries = false;
        }
        if (arrayList != null) {
            // Saves the storage now that the taken items are removed, so they are not reloaded
            // while in flight.
            this.manager.storage.save();
            if (items != null) {
                arrayList.addAll(items);
                // Only a non-null items list raises counters, and the counters of backlog items
                // rise too; a counter reaching 10 gets the item dropped on the next failure.
                for (AdUrlItem adUrlItem : arrayList) {
                    adUrlItem.counter += 1;
                }
            }
            if (arrayList.size() > 0) {
                if (countRetries) {
                    this.manager.maxRetryCount -= arrayList.size();
                }
                // Failures from this dispatch go to the storage callback, not back to this
                // callback, so retries do not chain.
                this.manager.dispatcher.dispatch(arrayList, this.manager.storageCallback);
                return;
            }
            return;
        }
        AdUrlManager.mergeFailedItems(this.manager, items);
    }
}
