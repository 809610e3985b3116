/*
 * Callback receiving a download event's error type and a model object.
 */
package com.MelvaLor.mini.infoflow.main.base.download.listener;

public interface DownloadListener {
    void onDownloadEvent(int errorType, Object model);
}
