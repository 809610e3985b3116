/*
 * Runs one error-retry attempt for a task unless it was stopped. If shouldRetry accepts the
 * current time, it advances the error and retry counters, sets autoRetry and completed from the
 * new errorCount, and restarts the task through startDownload. Otherwise it hands the task to the
 * manager's onTaskError. Exceptions during the attempt are caught and do not propagate out of run.
 */
package com.MelvaLor.mini.infoflow.main.base.download;

import com.uc.common.util.text.StringUtils;

/**
 * 错误重试的任务
 *
 */
final class RetryOnErrorRunnable implements Runnable {
    final DownloadManager2 manager;
    final DownloadTask task;

    RetryOnErrorRunnable(DownloadManager2 downloadManager, DownloadTask downloadTask) {
        this.manager = downloadManager;
        this.task = downloadTask;
    }

    @Override
    public final void run() {
        boolean retried = false;
        new StringBuilder("scheduleErrorRetry run cancelled_retrytimer:").append(task.stopped);

        // A stopped task gets no counter changes, no restart and no error report.
        if (!task.stopped) {
            try {
                long currentTimeMillis = System.currentTimeMillis();
                // The retry counters are only advanced when shouldRetry accepts the current time, so
                // a refused retry leaves them unchanged.
                if (task.shouldRetry(currentTimeMillis)) {
                    // The first counted error stamps firstErrorTime; later errors only move
                    // lastRetryTime.
                    if (++task.errorCount == 1) {
                        task.firstErrorTime = currentTimeMillis;
                    }
                    task.retryCount++;
                    task.lastRetryTime = currentTimeMillis;
                    String.format("Task:retryOnError(), 重试次数+1, 重试次数 = %d, 第一次重试的时间戳 = %d, 最后一次重试的时间戳 = %d, 任务ID = %d",
                            task.errorCount, task.firstErrorTime, task.lastRetryTime, task.taskInfo.seq);
                    retried = true;
                }

                if (retried) {
                    // autoRetry is cleared only on the 2nd, 5th and 7th counted error and set on
                    // every other one; for example, errorCount 3 gives true and errorCount 5 gives
                    // false.
                    if (task.errorCount == 2 || task.errorCount == 5 ||  task.errorCount == 7) {
                        task.autoRetry = false;

                    } else {
                        task.autoRetry = true;
                    }

                    // 当重试次数到达3, 7, 9次且有另一个下载地址时, 更换下载地址
                    if ((task.errorCount == 3 || task.errorCount == 7 ||  task.errorCount == 9)
                            && task.isFatalHttpError() && StringUtils.isNotEmpty(task.errorMessage)) {

                        // errorMessage is compared against the current url: an equal value leaves
                        // completed false, while any different non-empty value sets it true.
                        if (task.taskInfo.url.equals(task.errorMessage)) {
                            task.completed = false;
                        } else {
                            task.completed = true;
                            new StringBuilder("task: 更换下载地址：").append(task.errorMessage);
                        }
                    } else {
                        // Every path to startDownload sets completed explicitly, so a true value
                        // from an earlier attempt never carries over.
                        task.completed = false;
                    }

                    // Restarts with the task as modified above; the counters are already advanced,
                    // so the next failure continues from the new errorCount.
                    manager.startDownload(task);

                    new StringBuilder("task: ").append(task).
                            append(" 重试次数+1, 一共重试了").append(task.errorCount).append("次");

                    if (task.errorCount == 1) {
                    }
                } else {
                    new StringBuilder("task: ").append(task).append(" 不符合重试条件");
                    // A refused retry reports the task instead of restarting it, and its counters
                    // stay unchanged.
                    manager.onTaskError(task);
                }
            } catch (Exception e) {
                new StringBuilder("task: ").append(task).append(" ").append(e.getMessage());
                com.google.a.a.a.a.a.a_2.printStackTrace(e);
            }
        }
    }
}
