/*
 * Callbacks a download reports through: task creation, progress with its ConnectionResult and a
 * completion flag, each worker thread finishing with a code, and user pause and resume.
 */
package com.MelvaLor.mini.infoflow.main.base.download;

import com.MelvaLor.mini.infoflow.main.base.download.http.ConnectionResult;

public interface DownloadEventListener {

    void onTaskCreated(DownloadTask downloadTask);

    void onTaskProgress(DownloadTask downloadTask, ConnectionResult result, boolean completed);

    void onWorkerFinished(DownloadTask downloadTask, DownloadThread downloadThread, int code);

    void onTaskPausedByUser(DownloadTask downloadTask);

    void onTaskResumed(DownloadTask downloadTask);
}
