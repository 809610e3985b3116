/*
 * Periodic timer task that samples each active task's transfer rate and keeps its last ten
 * samples. From these it derives per-task display values, then sends progress to the manager's
 * listener. At most once per five seconds, and on the first tick, it also calls the owner's
 * onStateSettled while any task is downloading. Only tasks in state 0 or 101 are processed, and
 * exceptions are caught so a failing tick does not escape run.
 */
package com.MelvaLor.mini.infoflow.main.base.download;

import com.MelvaLor.mini.infoflow.main.base.download.http.NetworkType;

import java.util.TimerTask;

/**
 * 速度采样的计时器任务
 *
 */
final class SpeedSampleTask extends TimerTask {
    final DownloadManager2 owner;
    /**
     * Wall-clock time of the last onStateSettled check; 0 means none yet, so the first tick always
     * makes the check.
     */
    public long lastSampleTime = 0;

    SpeedSampleTask(DownloadManager2 downloadManager) {
        owner = downloadManager;
    }

    @Override
    public final void run() {
        try {
            if (owner.downloadingTasks != null) {
                if (0 == lastSampleTime || System.currentTimeMillis() - lastSampleTime > 5000) {
                    lastSampleTime = System.currentTimeMillis();
                    if (owner.downloadingTasks.size() > 0) {
                        owner.onStateSettled();
                    }
                }
                final DownloadManager2 downloadManager = owner;
                for (int i = 0; i < downloadManager.downloadingTasks.size(); i++) {
                    DownloadTask downloadTask = downloadManager.downloadingTasks.get(i);
                    if (downloadTask != null && (downloadTask.taskInfo.taskState == 0 || downloadTask.taskInfo.taskState == 101)) {
                        if (downloadTask.sampleCounts != null) {
                            // startBytes holds the time of the previous sample (set below), and
                            // bytesBeforeRetry holds sessionBytes at that moment, so the pair
                            // gives bytes per second since the last sample.
                            long elapsed = System.currentTimeMillis() - downloadTask.startBytes;
                            if (elapsed > 0) {
                                // Example: 50,000 new bytes over 500 ms gives 50,000 * 1000 / 500
                                // = 100,000 bytes per second; a negative result is clamped to 0
                                // below.
                                int speed = (int) ((downloadTask.sessionBytes.get() - downloadTask.bytesBeforeRetry) * 1000 / elapsed);
                                int sample = speed < 0 ? 0 : speed;

                                // sampleCounts works as a ten-slot window. It fills in order until
                                // sampleIndex reaches 10, then shifts left one slot and writes the
                                // newest sample into slot 9, so sampleIndex stays at 10.
                                if (downloadTask.sampleIndex < 10) {
                                    downloadTask.sampleCounts[downloadTask.sampleIndex++] = sample;
                                } else {
                                    for (int j = 0; j < 9; j++) {
                                        downloadTask.sampleCounts[j] = downloadTask.sampleCounts[j + 1];
                                    }
                                    downloadTask.sampleCounts[9] = sample;
                                }
                                // threadCount becomes the largest sample in the window; e.g.
                                // samples 40, 90 and 70 give 90.
                                if (downloadTask.sampleIndex > 0) {
                                    downloadTask.threadCount = downloadTask.sampleCounts[0];
                                    for (int j = 0; j < downloadTask.sampleIndex; j++) {
                                        if (downloadTask.threadCount < downloadTask.sampleCounts[j]) {
                                            downloadTask.threadCount = downloadTask.sampleCounts[j];
                                        }
                                    }
                                }
                                // Both reference points move only after a positive elapsed time,
                                // so a zero-length interval is skipped instead of dividing by
                                // zero.
                                downloadTask.startBytes = System.currentTimeMillis();
                                downloadTask.bytesBeforeRetry = downloadTask.sessionBytes.get();
                            }
                        }
                        // 按网络类型取一个随机百分比
                        int percent;
                        // The random percent range depends on the category: 60 to 85 for 1, 55 to
                        // 80 for 4 and 5, and 55 to 90 otherwise, since nextInt(n) yields 0 to
                        // n-1.
                        switch (NetworkType.getNetworkCategory()) {
                            case 1:
                                percent = 60 + downloadTask.random.nextInt(26);
                                break;
                            case 2:
                            case 3:
                                percent = 55 + downloadTask.random.nextInt(36);
                                break;
                            case 5:
                            case 4:
                                percent = 55 + downloadTask.random.nextInt(26);
                                break;
                            default:
                                percent = 55 + downloadTask.random.nextInt(36);
                                break;
                        }
                        // For example, 70 percent of a peak of 100,000 gives 70,000.
                        downloadTask.speedSampleCount = (percent * downloadTask.threadCount) / 100;
                        long downloadedBytes = downloadTask.downloadedBytes.get();
                        long delta = downloadedBytes - downloadTask.speedSampleEnd;
                        // speedSampleStart grows by the same percent of the bytes downloaded since
                        // the last tick, so it trails downloadedBytes; e.g. 10,000 new bytes at 70
                        // percent adds 7,000. speedSampleEnd then records the current total for
                        // the next delta.
                        downloadTask.speedSampleStart = delta * percent / 100 + downloadTask.speedSampleStart;
                        downloadTask.speedSampleEnd = downloadedBytes;

                        DownloadObserver dp = downloadManager.listener;
                        // Progress is sent on every tick for each processed task, even when no
                        // speed sample was taken; once DownloadManager3 has installed its
                        // ForwardingListener, that listener fills in subState.
                        dp.onTaskProgress(downloadTask);
                    }
                }
            }
        } catch (Exception e) {
            com.google.a.a.a.a.a.a_2.printStackTrace(e);
        }
    }
}
