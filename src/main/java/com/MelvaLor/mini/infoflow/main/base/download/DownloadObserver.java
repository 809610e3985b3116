/*
 * Receives download updates: per-task progress, the list of loaded tasks, and each task's start,
 * pause, completion and failure.
 */
package com.MelvaLor.mini.infoflow.main.base.download;

import java.util.List;

/**
 * 任务下载观察者
 */
public interface DownloadObserver {

    void onTaskProgress(DownloadTask downloadTask);

    void onTasksLoaded(List<DownloadTask> list);

    void onTaskStarted(DownloadTask downloadTask);

    void onTaskPaused(DownloadTask downloadTask);

    void onTaskCompleted(DownloadTask downloadTask);

    void onTaskFailed(DownloadTask downloadTask);
}
