/*
 * Runs as a Runnable that saves the owning UrlStorage's store to DataStore under namespace
 * "infoflow" and key "ad_stat_url".
 */
package com.MelvaLor.mini.infoflow.main.base.ad;

import com.uc.browser.DataStore;

final class SaveStatTask implements Runnable {
    final UrlStorage owner;

    SaveStatTask(UrlStorage storage) {
        this.owner = storage;
    }

    @Override
    public final void run() {
        UrlStorage urlstorage = this.owner;
        if (urlstorage.store != null) {
            new StringBuilder("save to storage: ").append(urlstorage.store.urlItems.size());
        }
        DataStore.save("infoflow", "ad_stat_url", urlstorage.store);
    }
}
