/*
 * Runnable that BwlistConfigManager posts for an all-zero checksum; running it deletes the stored
 * data under key from CmsDataStore.
 */
package com.MelvaLor.mini.infoflow.main.bizcustom;

import com.uc.cms.core.CmsDataStore;

final class RemoveConfigTask implements Runnable {
    final BwlistConfigManager owner;
    final String key;

    RemoveConfigTask(BwlistConfigManager owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public final void run() {
        CmsDataStore.deleteData(this.key);
    }
}
