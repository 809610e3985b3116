/*
 * Receives a download's URL key, status code and progress fraction.
 */
package com.MelvaLor.mini.infoflow.main.base.download.business;

public interface ProgressListener {
    void onProgress(String key, int state, float progress);
}
