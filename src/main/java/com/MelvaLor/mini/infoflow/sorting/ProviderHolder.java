/*
 * Wraps a GeneralDataStore in a public, mutable source field that the constructor sets; TAG holds
 * the class name.
 */
package com.MelvaLor.mini.infoflow.sorting;

import com.MelvaLor.mini.infoflow.data.db.store.GeneralDataStore;

public class ProviderHolder {
    private static final String TAG = ProviderHolder.class.getName();
    public GeneralDataStore source;

    public ProviderHolder(GeneralDataStore videoRefreshChannelStore) {
        this.source = videoRefreshChannelStore;
    }
}
