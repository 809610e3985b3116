/*
 * Wraps a ReadStatusStore in a public, mutable source field that the constructor sets; TAG holds
 * the class name.
 */
package com.MelvaLor.mini.infoflow.sorting;

import com.MelvaLor.mini.infoflow.data.db.store.ReadStatusStore;

public class SourceHolder {
    private static final String TAG = SourceHolder.class.getName();
    public ReadStatusStore source;

    public SourceHolder(ReadStatusStore videoReadStatusStore) {
        this.source = videoReadStatusStore;
    }
}
