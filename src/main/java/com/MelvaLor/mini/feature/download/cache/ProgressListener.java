/*
 * Receives free and total storage in bytes, as read by StorePathLoadTask.
 */
package com.MelvaLor.mini.feature.download.cache;

public interface ProgressListener {
    void onProgress(long free, long total);
}
