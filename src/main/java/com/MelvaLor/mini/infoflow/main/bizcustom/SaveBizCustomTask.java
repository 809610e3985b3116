/*
 * Runnable that BizCustomConfig posts when new data has persistMode 1; running it saves the given
 * bytes under key in CmsDataStore.
 */
package com.MelvaLor.mini.infoflow.main.bizcustom;

import com.uc.cms.core.CmsDataStore;

final class SaveBizCustomTask implements Runnable {
    final BizCustomConfig owner;
    final String key;
    final byte[] data;

    SaveBizCustomTask(BizCustomConfig owner, String key, byte[] data) {
        this.owner = owner;
        this.key = key;
        this.data = data;
    }

    @Override
    public final void run() {
        CmsDataStore.saveData(this.key, this.data);
    }
}
