/*
 * Holds one download's mutable state: the DownloadTaskInfo record plus runtime counters for bytes,
 * retries, timing and speed samples, and the worker threads. pause, restart and setState move it
 * between states, and each state is appended to a comma-separated log; shouldRetry, getRetryDelay
 * and isFatalHttpError steer error handling. Equality and hashing use only url, cacheDir and
 * fileName, so tasks for the same target file compare equal whatever their progress.
 */
package com.MelvaLor.mini.infoflow.main.base.download;

import java.util.HashMap;
import java.util.Random;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 用于下载任务的具体逻辑
 */
public final class DownloadTask {

    private static final String TAG = DownloadTask.class.getSimpleName();

    public  DownloadTaskInfo taskInfo = new DownloadTaskInfo();
    public  HashMap<String, String> headers;
     boolean allowResume = true;
     byte errorHandleType = 0;
     int retryCount = 0;
     int errorCount = 0;
     /**
      * -1 means no error is recorded; shouldRetry applies its count and 10000 ms spacing rules
      * only when this and lastRetryTime both differ from -1 and errorCount is above 0.
      */
     long firstErrorTime = -1;
     long lastRetryTime = -1;
     /**
      * Holds a TimerTask or null; cancelTimer casts it, so any other type stored here fails there.
      */
     Object timer = null;
     long fileLength = 1;
     AtomicLong downloadedBytes = null;
     AtomicLong sessionBytes = null;
     protected volatile boolean stopped = false;
     DownloadThread[] workers = null;
     boolean rangeSupported = false;
     boolean paused = false;
     String redirectUrl = null;
     long bytesBeforeRetry = 0;
     int threadCount;
     long startBytes = 0;
     int[] sampleCounts = new int[10];
     int sampleIndex = 0;
     long lastResumeTime = 0;
     long activeDuration = 0;
     long lastProgressTime = 0;
     protected long startTimestamp = 0;
     long lastPauseTime = 0;
     public int subState = 0;
     protected boolean isSilent = false;
     protected boolean pendingStop = false;
     private boolean retryEnabled = true;
     byte priority = 0;
     byte scheduleType = 0;
     String errorMessage = null;
     int speedSampleCount;
     long speedSampleStart;
     long speedSampleEnd;
     String tempPath;
     boolean running = false;
     boolean forcedError = false;
     String taskKey;
     boolean completed = false;
     boolean autoRetry = true;
     private int stateFlags = 0;
    private int errorFlags = 0;
     int threadIndex = 0;
     DownloadThread mainWorker = null;
    /**
     * Initialised after taskInfo because of declaration order, so it starts with the new record's
     * state; setState then appends ',' and each new state.
     */
    private StringBuilder stateLog = new StringBuilder(String.valueOf(taskInfo.taskState));
    final Random random = new Random();

    /**
     * origFileName is stored as taskInfo.method and date as taskInfo.contentType; url becomes both
     * url and originalUrl, the thread count starts at 1 and both byte counters at 0.
     */
    public DownloadTask(String url, String cacheDir, String fileName, String origFileName, String date) {
        taskInfo.seq = 0;
        taskInfo.url = url;
        taskInfo.cookie = null;
        taskInfo.referer = null;
        taskInfo.cacheDir = cacheDir;
        taskInfo.fileName = fileName;
        taskInfo.method = origFileName;
        taskInfo.originalUrl = url;
        taskInfo.threadCount = 1;
        taskInfo.postData = null;
        taskInfo.contentType = date;
        this.downloadedBytes = new AtomicLong(0);
        this.sessionBytes = new AtomicLong(0);
    }

     protected final void recordStartTime() {
        this.startTimestamp = System.currentTimeMillis();
    }

     protected final void setPendingStop(boolean paramBoolean) {
        this.pendingStop = paramBoolean;
    }

     protected final boolean isPendingStop() {
        return this.pendingStop;
    }

     /**
      * Puts errorCount at 3 and both timestamps off -1, so shouldRetry returns false for any
      * timestamp until clearRetryState runs.
      */
     protected final void markRetryLimit() {
        this.errorCount = 3;
        this.firstErrorTime = 1;
        this.lastRetryTime = 1;
    }

     protected final void pause() {
        // Workers are stopped and active time is added only from state 0 or 101; the main worker
        // is stopped and state 1 is set in every case.
        if (this.taskInfo.taskState == 0 || this.taskInfo.taskState == 101) {
            if (this.workers != null) {
                for (int i = 0; i < this.workers.length; i++) {
                    if (this.workers[i] != null) {
                        this.workers[i].stopThread();
                    }
                }
            }
            accumulateActiveTime();
        }
        if (this.mainWorker != null) {
            this.mainWorker.stopThread();
        }
        setState((byte) 1);
    }

     /**
      * Clears the error code and sets state 101; only when rangeSupported is false are the byte
      * counters, bit 0 of stateFlags and the speed sample reset, so counting restarts from zero.
      */
     protected final void restart() {
        setErrorCode(0);
        setState((byte) 101);
        if (!this.rangeSupported) {
            this.downloadedBytes.set(0);
            this.sessionBytes.set(0);
            clearActiveFlag();
            resetSpeedSample();
        }
    }

    /**
     * Synchronized so the field write and both appends to the shared StringBuilder happen as one
     * step when callers race.
     */
    public final synchronized void setState(byte state) {
        taskInfo.taskState = state;
        stateLog.append(",");
        stateLog.append(state);
    }

     protected final void resetDownloadedBytes() {
        this.downloadedBytes.set(0);
    }

     protected final void resetSessionBytes() {
        this.sessionBytes.set(0);
    }

     protected final void setTaskType(int paramInt) {
        this.taskInfo.threadCount = ((byte) paramInt);
    }

    public final  void setFileName(String paramString)
    {
        this.taskInfo.fileName = paramString;
    }

    /**
     * Both flags follow this one value; retryEnabled starts true, so before any call shouldRetry's
     * gate, which needs either flag, already passes.
     */
    protected final void setRangeSupported(boolean flag) {
        this.rangeSupported = flag;
        this.retryEnabled = flag;
    }

     @Override
     public final boolean equals(Object obj) {
        if (obj != null) {
            if (getClass() != obj.getClass()) {
                return false;
            }
            DownloadTask downloadTask = (DownloadTask) obj;
            if (taskInfo.url == null) {
                if (downloadTask.taskInfo.url != null) {
                    return false;
                }
            } else if (!taskInfo.url.equals(downloadTask.taskInfo.url)) {
                return false;
            }
            if (taskInfo.cacheDir == null) {
                if (downloadTask.taskInfo.cacheDir != null) {
                    return false;
                }
            } else if (!taskInfo.cacheDir.equals(downloadTask.taskInfo.cacheDir)) {
                return false;
            }
            if (taskInfo.fileName == null) {
                if (downloadTask.taskInfo.fileName == null) {
                    return true;
                }
            } else if (taskInfo.fileName.equals(downloadTask.taskInfo.fileName)) {
                return true;
            }
            return false;
        }
        return false;
    }

     /**
      * Uses the same three fields as equals, with null counting as 0: ((url + 427) * 61 +
      * cacheDir) * 61 + fileName over their String hashes, so equal tasks hash alike.
      */
     @Override
     public final int hashCode() {
        int i = 0;
        int hashCode = (taskInfo.url != null ? taskInfo.url.hashCode() : 0) + 427;
        hashCode *= 61;
        hashCode = (taskInfo.cacheDir != null ? taskInfo.cacheDir.hashCode() : 0) + hashCode;
        hashCode *= 61;
        if (taskInfo.fileName != null) {
            i = taskInfo.fileName.hashCode();
        }
        return hashCode + i;
    }

     @Override
     public final String toString() {
        return "DownloadTask [seq=" + this.taskInfo.seq + ", fileName=" + this.taskInfo.fileName + ", taskState=" + this.taskInfo.taskState + ", errorHandleType=" + this.errorHandleType + "]";
    }

     protected final void resetSpeedSample() {
        this.speedSampleCount = 0;
        this.speedSampleStart = 0;
        this.speedSampleEnd = 0;
    }

     /**
      * Clears the ten sample slots and the index, and records downloadedBytes in bytesBeforeRetry
      * as the new baseline.
      */
     protected final void resetSamples() {
        this.sampleIndex = 0;
        this.bytesBeforeRetry = this.downloadedBytes.get();
        if (this.sampleCounts != null) {
            for (int i = 0; i < this.sampleCounts.length; i++) {
                this.sampleCounts[i] = 0;
            }
        }
    }

     /**
      * False unless rangeSupported or retryEnabled; true when no error is recorded (count 0 or a
      * timestamp at -1); otherwise errorCount must be below 3 and currentTimestamp either -1 or at
      * least 10000 ms past lastRetryTime. With count 2 and lastRetryTime 50000, now 58000 gives
      * false and 60000 gives true.
      */
     final boolean shouldRetry(long currentTimestamp) {
        boolean result = false;
        StringBuilder sb = new StringBuilder("Task:shouldRetryOnError==>range =").append(this.rangeSupported).append("; retry = ").append(this.retryEnabled).append("; count =").append(this.errorCount).append("; currenttimestamp = ").append(currentTimestamp);
        if (this.rangeSupported || this.retryEnabled) {
            if (this.errorCount > 0 && this.firstErrorTime != -1 && this.lastRetryTime != -1) {
                if (currentTimestamp == -1 && this.errorCount < 3) {
                    result = true;
                } else if (this.errorCount < 3 && currentTimestamp - this.lastRetryTime >= 10000) {
                    result = true;
                }
            } else {
                result = true;
            }
        }
        return result;
    }

     /**
      * Restores the unset retry values so shouldRetry's no-error branch applies again, and clears
      * the stopped flag that cancelTimer sets.
      */
     protected final void clearRetryState() {
        this.firstErrorTime = -1;
        this.lastRetryTime = -1;
        this.errorCount = 0;
        this.stopped = false;
    }

     /**
      * 10000 ms for up to six errors, 20000 ms from the seventh on.
      */
     protected final long getRetryDelay() {
        if (this.errorCount > 6) {
            return 20000;
        }
        return 10000;
    }

     protected final void setErrorCode(int errorCode) {
        this.taskInfo.errorCode = errorCode;
    }

     /**
      * lastResumeTime must hold the moment work resumed; at its initial 0 the whole epoch time
      * would be added.
      */
     protected final void accumulateActiveTime() {
        this.activeDuration += System.currentTimeMillis() - this.lastResumeTime;
    }

     protected final void clearActiveFlag() {
        this.stateFlags &= -2;
    }

     /**
      * Acts only when a timer is held: it cancels the timer, marks the task stopped and drops the
      * reference, so a repeat call does nothing.
      */
     protected final void cancelTimer() {
        TimerTask timerTask = (TimerTask) this.timer;
        if (timerTask != null) {
            timerTask.cancel();
            stopped = true;
            timer = null;
        }
    }

     /**
      * True for any 4xx code and for 608 or 709; 404 gives true, 500 gives false.
      */
     protected final boolean isFatalHttpError() {
        int errorCode = taskInfo.errorCode;
        return (errorCode >= 400 && errorCode < 500) || errorCode == 608 || errorCode == 709;
    }
}
