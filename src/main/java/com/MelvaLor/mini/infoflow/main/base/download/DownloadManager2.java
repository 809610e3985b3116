/*
 * Keeps one process-wide download queue. It moves DownloadTask objects between six lists according
 * to each task's taskState byte, and it starts DownloadThread workers for them. Callers go through
 * the synchronized handleAction, which dispatches on an action number; most actions change which
 * list holds a task and then run scheduleTasks, which retires tasks from downloadingTasks, fills
 * free slots from waitingTasks and starts local and system tasks separately. Workers report back
 * through the listener callbacks, which update task state and funnel into onTaskCreated; that
 * state-change hub notifies the ForwardingListener, arms speed and retry timers, and may call
 * handleAction again. usedThreads is a shared budget of worker threads measured against
 * maxThreadsTotal: start paths add to it and stop, pause and remove paths subtract from it.
 */
package com.MelvaLor.mini.infoflow.main.base.download;

import android.content.Context;
import android.os.Handler;

import com.MelvaLor.mini.infoflow.base.system.SystemUtil;
import com.MelvaLor.mini.infoflow.base.util.file.FileUtils;
import com.MelvaLor.mini.infoflow.main.base.download.http.ConnectionResult;
import com.MelvaLor.mini.infoflow.main.base.download.http.HttpUtils;
import com.MelvaLor.mini.infoflow.main.base.download.http.NetworkType;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A single instance comes from getInstance, and it passes itself to every DownloadThread it
 * creates, so worker callbacks land back in this class.
 */
public final class DownloadManager2 implements DownloadEventListener {
    /**
     * Created by getInstance on its first call; the Context from that call is the one kept, and
     * later Context arguments are ignored.
     */
    private static DownloadManager2 instance;
    private static boolean loaded = false;
    public static volatile int counter = 0;
    public static boolean enabled = false;
    /**
     * Set in onTaskCreated's state-3 branch to the cacheDir of a task failing with error code 701;
     * pauseTask with scheduleType 2 then pauses only tasks whose cacheDir equals it.
     */
    private String savePath;
    /**
     * Budget of worker threads shared by priority-0 tasks; startDownload compares it with
     * usedThreads when choosing how many threads a newly started task gets.
     */
    private int maxThreadsTotal = 9;
    /**
     * Cap on the size of downloadingTasks, applied only when scheduleTasks promotes tasks from
     * waitingTasks; local and system tasks are started outside this cap.
     */
    private int maxConcurrentTasks = 3;
    /**
     * Running count of worker threads handed out. It is atomic and is changed both inside the
     * synchronized handleAction and from unsynchronized callbacks such as onTaskPausedByUser.
     */
    private AtomicInteger usedThreads = new AtomicInteger();
    /**
     * These four lists and the two below are CopyOnWriteArrayLists (see the constructor), so
     * worker callbacks can iterate them while handleAction adds and removes entries.
     */
    public List<DownloadTask> waitingTasks;
    public List<DownloadTask> downloadingTasks;
    public List<DownloadTask> finishedTasks;
    public List<DownloadTask> pausedTasks;
    /**
     * Tasks submitted with priority 1; they bypass waitingTasks and are started by their own pass
     * in scheduleTasks.
     */
    private List<DownloadTask> localTasks;
    /**
     * Tasks submitted with priority 3; scheduleTasks starts them without any concurrency limit,
     * and onTaskError deletes them after repeated failures.
     */
    private List<DownloadTask> systemTasks;
    /**
     * Receives the queue's outward notifications; onTaskCreated does no state handling at all
     * while this is null.
     */
    ForwardingListener listener = null;
    private short lastError = 0;
    /**
     * Created when the first task reaches state 101 and fires a SpeedSampleTask every 500 ms;
     * updateSpeedTimer cancels and clears it once no downloading task is in state 0 or 101.
     */
    private Timer speedTimer = null;
    /**
     * Shared timer, created on first need, that runs the delayed RetryOnErrorRunnable jobs
     * scheduled from onTaskCreated's state-3 branch.
     */
    private Timer retryTimer = null;
    Context context = null;
    volatile boolean stopping = false;
    /**
     * Handler() with no Looper argument binds to the constructing thread's Looper, so getInstance
     * must first be called on a thread that has one.
     */
    Handler handler = new Handler();
    Runnable mainRunnable = new WatchdogRunnable(this);
    /**
     * Set when a task reports state 0; the next state-3 report clears that task's retry state
     * before deciding on a retry, then resets this flag.
     */
    boolean pendingResume = false;
    
    // Content type followed by its known extensions; the first extension is used when renaming.
    public final String[][] mimeTypes = new String[][]{
    	{"image/jpeg", ".jpg", ".jpeg", ".jpe", ".jfif"},
    	{"image/png", ".png"},
    	{"image/gif", ".gif"},
    	{"audio/mp3", ".mp3"},
    	{"audio/x-mpeg", ".mp3", ".mp2", ".mpga"},
    	{"audio/mpeg", ".mp3", ".mp2", ".mpga"},
    	{"audio/midi", ".mid", ".midi"},
    	{"audio/x-wav", ".wav"},
    	{"audio/wav", ".wav"}
	};

    /**
     * Non-null while the repeating NetworkCheckTask armed by action 17 runs every 300000 ms;
     * stopResetTimer cancels it.
     */
    Timer resetTimer = null;
    /**
     * Zeroed when action 17 arms resetTimer, and by resetRetryState when its count argument is
     * true.
     */
    int retryCount = 0;
    boolean resetting = false;

    /**
     * Static helper that flags a reset in progress on the given manager; it always returns true.
     */
    static boolean markResetting(DownloadManager2 manager) {
        manager.resetting = true;
        return true;
    }

    /**
     * Cancels and drops the action-17 timer. handleAction only creates a timer while resetTimer is
     * null, so clearing it lets a later action 17 arm a fresh one; resetting is cleared as well.
     */
    static void stopResetTimer(DownloadManager2 manager) {
        if(manager.resetTimer != null) {
            manager.resetTimer.cancel();
            manager.resetTimer = null;
        }

        manager.resetting = false;
        if(!manager.hasActiveTasks()) {
            boolean stopping = manager.stopping;
        }
    }

    /**
     * Private, so instances come only from getInstance; it also stores the context in
     * NetworkType's static field, which NetworkType's network queries use.
     */
    private DownloadManager2(Context context) {
        super();
        this.context = context;
        NetworkType.context = context;
        this.downloadingTasks = new CopyOnWriteArrayList<>();
        this.waitingTasks = new CopyOnWriteArrayList<>();
        this.finishedTasks = new CopyOnWriteArrayList<>();
        this.pausedTasks = new CopyOnWriteArrayList<>();
        this.localTasks = new CopyOnWriteArrayList<>();
        this.systemTasks = new CopyOnWriteArrayList<>();
    }

    public static DownloadManager2 getInstance(Context context) {
        if(instance == null) {
            instance = new DownloadManager2(context);
        }

        return instance;
    }

    /**
     * Linear search of all six lists in the order downloading, waiting, paused, finished, local,
     * system, returning the first task whose taskInfo.url equals url. If two lists hold tasks with
     * the same URL, the earlier list wins; a null url returns null without scanning.
     */
    public final DownloadTask findTaskByUrl(String url) {
        if(url != null) {
        	DownloadTask task;
            for(int index = 0; index < this.downloadingTasks.size(); index++) {
                task = this.downloadingTasks.get(index);
                if(url.equals(task.taskInfo.url)) {
                	return task;
                }
            }

            for(int index = 0; index < this.waitingTasks.size(); index++) {
            	task = this.waitingTasks.get(index);
                if(url.equals(task.taskInfo.url)) {
                	return task;
                }
            }

            for(int index = 0; index < this.pausedTasks.size(); index++) {
            	task = this.pausedTasks.get(index);
                if(url.equals(task.taskInfo.url)) {
                	return task;
                }
            }

            for(int index = 0; index < this.finishedTasks.size(); index++) {
            	task = this.finishedTasks.get(index);
                if(url.equals(task.taskInfo.url)) {
                	return task;
                }
            }

            for(int index = 0; index < this.localTasks.size(); index++) {
            	task = this.localTasks.get(index);
                if(url.equals(task.taskInfo.url)) {
                	return task;
                }
            }

            for(int index = 0; index < this.systemTasks.size(); index++) {
            	task = this.systemTasks.get(index);
                if(url.equals(task.taskInfo.url)) {
                	return task;
                }
            }

            return null;
        } else {
            return null;
        }
    }

    /**
     * The reconciliation pass run after most queue changes. It moves state-2 tasks to
     * finishedTasks and state-3 tasks to pausedTasks, promotes waiting tasks into free download
     * slots, then starts local and system tasks under their own rules.
     */
    private void scheduleTasks() {
        int index = 0;
        // index only advances when nothing is removed, because a removal shifts the next task into
        // the same slot. For example, with states [2, 3, 0] the first two tasks are removed at
        // index 0, and the loop ends after the state-0 task moves index to 1.
        while(index < this.downloadingTasks.size()) {
            DownloadTask task = this.downloadingTasks.get(index);
            byte state = task.taskInfo.taskState;
            if(state == 2) {
                new StringBuilder("operateTaskLocal add finish task ").append(task).toString();
                this.finishedTasks.add(task);
                this.downloadingTasks.remove(index);
            } else if(state == 3) {
                new StringBuilder("operateTaskLocal add paused task ").append(task).toString();
                this.pausedTasks.add(task);
                this.downloadingTasks.remove(index);
            } else {
                ++index;
            }
        }

        // Promotion is first-in first-out from waitingTasks[0], and each task is started before
        // the listener hears of it. For example, with maxConcurrentTasks 3, two tasks downloading
        // and five waiting, exactly one task is moved and started.
        while(this.downloadingTasks.size() < this.maxConcurrentTasks && this.waitingTasks.size() > 0) {
            DownloadTask task = this.waitingTasks.get(0);
            this.waitingTasks.remove(0);
            this.downloadingTasks.add(task);
            new StringBuilder("operateTaskLocal add downloading task ").append(task).toString();
            this.startDownload(task);
            if(this.listener != null) {
                this.listener.onTaskProgress(task);
            }
        }

        // Local tasks in state -1 count as waiting and every other state except 102 counts as
        // active; state-102 tasks count as neither.
        int activeCount = 0;
        int waitingCount = 0;
        for(DownloadTask task : this.localTasks) {
            if(task.taskInfo.taskState == -1) {
                ++waitingCount;
            } else if(task.taskInfo.taskState != 102) {
                ++activeCount;
            }
        }

        // The break needs waitingCount to reach zero, which happens only after every state -1 task
        // has been started, so in effect each pass starts all local tasks in state -1. For
        // example, with 1 active and 2 waiting, both waiting tasks are started.
        for(DownloadTask task : this.localTasks) {
            if(activeCount > 0 && waitingCount <= 0) {
                break;
            }

            if(task.taskInfo.taskState == -1) {
                this.startDownload(task);
                ++activeCount;
                --waitingCount;
            }
        }

        // System tasks are never limited, so any that are not finished, paused, in error,
        // connecting or downloading are started on every pass.
        for(DownloadTask task : this.systemTasks) {
            if(task.taskInfo.taskState != 2 && task.taskInfo.taskState != 1 && task.taskInfo.taskState != 3
                    && task.taskInfo.taskState != 0 && task.taskInfo.taskState != 100 && task.taskInfo.taskState != 101) {
                this.startDownload(task);
            }
        }

        this.onQueueUpdated();
    }

    /**
     * Starts a task in one of two ways. When errorHandleType is 0 or -1, it starts fresh with a
     * single DownloadThread. Any other value resumes the existing segments through resumeFromFile;
     * -2 is the value onWorkerFinished sets for range-capable tasks that fail.
     */
    final void startDownload(DownloadTask task) {
        if(task.errorHandleType == 0 || task.errorHandleType == -1) {
            // Only priority-0 tasks are charged against the thread budget; other priorities are
            // set to one thread and nothing is added to usedThreads.
            if(task.priority == 0) {
                // The task's previous threadCount goes back to the budget before a new count is
                // charged, so a restarted task is not counted twice; when threadCount is 0 this
                // changes nothing.
                this.releaseThreads(task.taskInfo.threadCount);
                // Multi-thread allocation happens only on network type 1 for a task with no thread
                // count yet: 3 threads if more than 3 slots are free, otherwise the free slots,
                // otherwise 1. For example, with maxThreadsTotal 9 and usedThreads 7 the task gets
                // 2; with usedThreads 9 it still gets 1, which takes usedThreads to 10.
                if(NetworkType.getNetworkType() == 1 && task.taskInfo.threadCount == 0) {
                    int threadSlots = this.maxThreadsTotal - this.usedThreads.get();
                    if(threadSlots > 3) {
                        task.setTaskType(3);
                        this.usedThreads.addAndGet(3);
                    } else if(threadSlots > 0) {
                        task.setTaskType(threadSlots);
                        this.usedThreads.addAndGet(threadSlots);
                    } else {
                        task.setTaskType(1);
                        this.usedThreads.addAndGet(1);
                    }
                } else {
                    // An existing threadCount is kept and 1 is set only when none was assigned; in
                    // either case the budget is charged one thread.
                    if(task.taskInfo.threadCount == 0) {
                        task.setTaskType(1);
                    }

                    this.usedThreads.addAndGet(1);
                }
            } else {
                task.setTaskType(1);
            }

            // Progress counters, the speed sample, the active flag and the error code are cleared,
            // and state 100 is set before the thread starts, so the new thread's callbacks see a
            // fresh task.
            task.resetDownloadedBytes();
            task.resetSessionBytes();
            task.resetSpeedSample();
            task.clearActiveFlag();
            task.setErrorCode(0);
            task.setState((byte)100);
            new StringBuilder("start donwload task ").append(task).toString();
            // This constructor takes no byte range, unlike the ranged form that resumeFromFile and
            // onWorkerFinished use to restart individual segments.
            task.mainWorker = new DownloadThread(this, task);
            task.mainWorker.start();
        } else {
            this.resumeFromFile(task);
        }

    }

    /**
     * Restarts a task's segmented workers from their saved offsets. prepareFile must succeed
     * first; if it fails, the task gets state 3 with its retry limit marked and is reported
     * through onTaskCreated, whose state-3 branch then decides what happens next.
     */
    private void resumeFromFile(DownloadTask task) {
        boolean ret = prepareFile(task);
        new StringBuilder("DM:restartTask==>restart task ").append(task.taskInfo.seq).append(" ret=").append(ret).toString();
        if(!ret) {
            task.lastResumeTime = System.currentTimeMillis();
            task.markRetryLimit();
            task.setState((byte)3);
            this.onTaskCreated(task);
        } else {
            task.setPendingStop(false);
            task.restart();
            this.onTaskCreated(task);
            task.lastResumeTime = System.currentTimeMillis();
            // The whole threadCount is charged to usedThreads up front, even if some segments turn
            // out to be complete already; the all-done branch below gives it back.
            byte threadCount = task.taskInfo.threadCount;
            int chunkSize = BufferSizes.bufferSizeFor(task);
            this.usedThreads.addAndGet(threadCount);
            DownloadThread[] workers = task.workers;
            boolean allDone = true;

            for(int i = 0; i < threadCount; ++i) {
                // When the task has no downloaded bytes, each segment start is reset to i *
                // chunkSize with zero progress while its endOffset is kept; for example, chunkSize
                // 1048576 with 3 threads gives starts 0, 1048576 and 2097152.
                if(task.downloadedBytes.get() == 0L) {
                    workers[i].startOffset = i * chunkSize;
                    workers[i].downloadedSize = 0L;
                }

                // A segment is complete when start plus downloaded reaches a positive end. For
                // example, start 0, downloaded 500 and end 500 is complete, while an endOffset of
                // 0 never counts as complete, so that segment always gets a fresh worker.
                if(workers[i].startOffset + workers[i].downloadedSize >= workers[i].endOffset && workers[i].endOffset > 0L) {
                    new StringBuilder("task ").append(task.taskInfo.seq).append(" thread ").append(i).append(" set finished").toString();
                    workers[i].downloadState = DownloadState.Finished;
                } else {
                    // The replacement worker resumes at start + downloaded with retry level 0, so
                    // progress already made within the segment is kept.
                    DownloadThread worker = new DownloadThread(this, task, i, workers[i].startOffset + workers[i].downloadedSize, workers[i].endOffset, 0);
                    workers[i] = null;
                    workers[i] = worker;
                    worker.start();
                    allDone = false;
                }
            }

            // allDone stays true only when every segment was already complete; the task is then
            // finished without any network request, and its threads are released.
            if(allDone) {
                new StringBuilder("restart task ").append(task.taskInfo.seq).append(" all done!").toString();
                task.setState((byte)2);
                task.errorHandleType = 0;
                this.releaseThreads(threadCount);
                this.onTaskCreated(task);
            }
        }

    }

    /**
     * Central synchronized entry point. action selects the operation, and task and deleteFileAlso
     * matter only to some actions; calls from inside this class pass null for 0, 13, 15 and 17.
     * The bulk-pause actions 7, 13, 15, 17 and 19 return the number of tasks pauseAll paused;
     * every other action returns 0. Callbacks such as onTaskCreated call this again from inside
     * it, which works because Java monitors are reentrant for the owning thread.
     */
    public final synchronized int handleAction(DownloadTask task, boolean deleteFileAlso, int action) {
        int result;
        switch(action) {
            case 0:
                this.scheduleTasks();
                result = 0;
                break;
            // submitLocal returns 2, 3 or 4, so a scheduling pass always follows. 4 means the task
            // was already complete: resume is disallowed and onTaskCompleted is reported.
            case 1: {
                task.recordStartTime();
                int submitResult = this.submitLocal(task);
                if(submitResult > 1) {
                    if(submitResult == 4) {
                        task.allowResume = false;
                    }

                    this.scheduleTasks();
                }

                if(this.listener != null) {
                    if(submitResult == 4) {
                        this.listener.onTaskCompleted(task);
                    }
                }

                result = 0;
                break;
            }
            // Removes the task from whichever of the six lists first holds it, searching in a
            // fixed order, and optionally deletes cacheDir + fileName. Only a task leaving
            // downloadingTasks is paused and has its threadCount subtracted from usedThreads. If
            // no list holds the task, no scheduling pass runs.
            case 2: {
                boolean success = true;
                new StringBuilder("delete a task ").append(task.taskInfo.seq).append(" deleteFileAlso ").append(deleteFileAlso).toString();
                int index = this.downloadingTasks.indexOf(task);
                if(-1 != index) {
                    // paused is set before pause(); onWorkerFinished checks it when the task
                    // reports state 1 and deletes the file again.
                    task.paused = true;
                    // Action 10 sets state 102 just before onTaskCreated schedules a retry timer,
                    // so tasks in that state have their timer cancelled before they are stopped.
                    if(task.taskInfo.taskState == 102) {
                        task.cancelTimer();
                    }

                    task.pause();
                    this.usedThreads.addAndGet(-task.taskInfo.threadCount);
                    this.downloadingTasks.remove(index);
                    if(deleteFileAlso) {
                        FileUtils.deleteFileWithStatus(new File(task.taskInfo.cacheDir + task.taskInfo.fileName));
                    }
                } else {
                    index = this.waitingTasks.indexOf(task);
                    if(-1 != index) {
                        this.waitingTasks.remove(index);
                        if(deleteFileAlso) {
                            FileUtils.deleteFileWithStatus(new File(task.taskInfo.cacheDir + task.taskInfo.fileName));
                        }
                    } else {
                        index = this.pausedTasks.indexOf(task);
                        if(-1 != index) {
                            this.pausedTasks.remove(index);
                            if(deleteFileAlso) {
                                FileUtils.deleteFileWithStatus(new File(task.taskInfo.cacheDir + task.taskInfo.fileName));
                            }
                        } else {
                            index = this.finishedTasks.indexOf(task);
                            if(-1 != index) {
                                this.finishedTasks.remove(index);
                                if(deleteFileAlso) {
                                    FileUtils.deleteFileWithStatus(new File(task.taskInfo.cacheDir + task.taskInfo.fileName));
                                }
                            } else {
                                index = this.localTasks.indexOf(task);
                                if(-1 != index) {
                                    this.localTasks.remove(index);
                                    if(deleteFileAlso) {
                                        FileUtils.deleteFileWithStatus(new File(task.taskInfo.cacheDir + task.taskInfo.fileName));
                                    }
                                } else {
                                    index = this.systemTasks.indexOf(task);
                                    if(-1 != index) {
                                        this.systemTasks.remove(index);
                                        if(deleteFileAlso) {
                                            FileUtils.deleteFileWithStatus(new File(task.taskInfo.cacheDir + task.taskInfo.fileName));
                                        }
                                    } else {
                                        success = false;
                                    }
                                }
                            }
                        }
                    }
                }

                if(success) {
                    this.scheduleTasks();
                    if(this.listener != null) {
                    }
                }

                result = 0;
                break;
            }
            // Pauses one task; what happens depends on which list holds it, and a scheduling pass
            // follows only when ret is true.
            case 3: {
                new StringBuilder("paused task ").append(task).toString();
                int index = this.downloadingTasks.indexOf(task);
                boolean ret = false;
                if(-1 != index) {
                    // Here deleteFileAlso acts as a force flag. Without it, a download from a
                    // server without range support is left running. A paused download gets state
                    // 103, returns its threads and moves to pausedTasks.
                    if(deleteFileAlso
                    		|| task.rangeSupported) {
                        if(task.taskInfo.taskState == 102) {
                            task.cancelTimer();
                        }

                        task.scheduleType = 0;
                        task.pause();
                        task.setState((byte)103);
                        this.usedThreads.addAndGet(-task.taskInfo.threadCount);
                        this.downloadingTasks.remove(index);
                        this.pausedTasks.add(task);
                        ret = true;
                    }
                } else if(-1 != this.pausedTasks.indexOf(task)) {
                    if(task.taskInfo.taskState == 102) {
                        task.cancelTimer();
                        task.scheduleType = 0;
                        task.pause();
                        task.setState((byte)1);
                        ret = true;
                    }
                } else {
                    // A waiting task moves to pausedTasks, but ret stays false, so no scheduling
                    // pass follows.
                    index = this.waitingTasks.indexOf(task);
                    if(-1 != index) {
                        task.scheduleType = 0;
                        task.pause();
                        this.waitingTasks.remove(index);
                        this.pausedTasks.add(task);
                        ret = false;
                    } else if(-1 != this.localTasks.indexOf(task)) {
                        if(task.taskInfo.taskState == 102) {
                            task.cancelTimer();
                            task.pause();
                            ret = true;
                        } else if(task.taskInfo.taskState == 0 || task.taskInfo.taskState == 101 || task.taskInfo.taskState == 100) {
                            task.pause();
                            ret = true;
                        }
                    } else if(-1 != this.systemTasks.indexOf(task)) {
                        if(task.taskInfo.taskState == 102) {
                            task.cancelTimer();
                            task.pause();
                            ret = true;
                        } else if(task.taskInfo.taskState == 0 || task.taskInfo.taskState == 101 || task.taskInfo.taskState == 100) {
                            task.pause();
                            ret = true;
                        }
                    }
                }

                if(ret) {
                    this.scheduleTasks();
                }

                // onTaskPaused is sent even when nothing was paused.
                if(this.listener != null) {
                    this.listener.onTaskPaused(task);
                }

                result = 0;
                break;
            }
            // Resumes one task unless its pause reason still holds: scheduleType 1 waits for the
            // network, and scheduleType 2 waits while checkAvailableSpace still returns -2 for its
            // cacheDir. Retry state is reset whether or not the resume happened.
            case 4: {
                boolean scheduled;
                if(task.scheduleType == 1 && !NetworkType.isNetworkAvailable()) {
                    scheduled = false;
                } else if(task.scheduleType == 2 && StorageUtils.checkAvailableSpace(task.taskInfo.cacheDir) == -2) {
                    scheduled = false;
                } else {
                    scheduled = true;
                }

                if(scheduled && this.resumeTask(task)) {
                    this.scheduleTasks();
                    if(this.listener != null) {
                        this.listener.onTaskStarted(task);
                    }
                }

                this.resetRetryState(task, true);
                result = 0;
                break;
            }
            // Restarts from scratch through restartTask; requestStart reaches this after clearing
            // completed and allowResume.
            case 5:
                if(this.restartTask(task)) {
                    this.scheduleTasks();
                }

                this.resetRetryState(task, true);
                result = 0;
                break;
            // Empties the downloading, waiting, paused and finished lists; localTasks and
            // systemTasks are left as they are.
            case 6:
                this.clearAll(deleteFileAlso);
                this.onQueueUpdated();
                if(this.listener != null) {
                }
                result = 0;
                break;
            // Bulk pauses and resumes come in pairs by scheduleType: 13/14 use 1, 15/16 use 2,
            // 17/18 use 3 and 19/20 use 4, and each resume picks only paused tasks in state 1
            // whose scheduleType matches. Action 7 pauses with scheduleType 0, while its partner 8
            // resumes state-3 tasks whatever their scheduleType.
            case 7:
                result = this.pauseAll((byte)0);
                this.onQueueUpdated();
                break;
            // Resumed tasks are put back in waitingTasks first, and the scheduling pass then
            // starts as many of them as there are free slots.
            case 8:
                if(this.resumeByType((byte)8)) {
                    this.scheduleTasks();
                    if(this.listener != null) {
                        for(DownloadTask next : this.waitingTasks) {
                            short id = next.taskInfo.seq;
                        }
                    }
                }
                result = 0;
                break;
            // Only a task waiting for a retry (state 102) is resumed. Otherwise
            // listener.onTaskFailed is called without a null check, so the listener must be set
            // before this action is used.
            case 9:
                if((task.taskInfo.taskState == 102 && this.resumeTask(task)) ? true : false) {
                    this.scheduleTasks();
                } else {
                    this.listener.onTaskFailed(task);
                }
                result = 0;
                break;
            // Marks a task as waiting for a retry. onTaskCreated uses this before scheduling
            // RetryOnErrorRunnable, and the pause, delete and clear paths cancel task.timer when
            // they see this state.
            case 10:
                task.setState((byte)102);
                if(this.listener != null) {
                    this.listener.onTaskProgress(task);
                }
                result = 0;
                break;
            case 11:
                task.setState((byte)3);
                if(this.listener != null) {
                }
                result = 0;
                break;
            // Promotes a local task into the normal queues through moveFromLocal, which sets its
            // priority to 0.
            case 12:
                if(this.moveFromLocal(task)) {
                    this.scheduleTasks();
                    if(this.listener != null) {
                    }
                }
                result = 0;
                break;
            case 13:
                result = this.pauseAll((byte)1);
                this.onQueueUpdated();
                break;
            case 14:
                if(this.resumeByType((byte)14)) {
                    this.scheduleTasks();
                    if(this.listener != null) {
                        for(DownloadTask next : this.waitingTasks) {
                            short id = next.taskInfo.seq;
                        }
                    }
                }
                result = 0;
                break;
            // Only tasks whose cacheDir equals savePath are paused (see pauseTask); a scheduling
            // pass runs only when something was paused, so freed slots are refilled.
            case 15:
                result = this.pauseAll((byte)2);
                if(result > 0) {
                    this.scheduleTasks();
                }

                this.onQueueUpdated();
                break;
            case 16:
                if(this.resumeByType((byte)16)) {
                    this.scheduleTasks();
                    if(this.listener != null) {
                        for(DownloadTask next : this.waitingTasks) {
                            short id = next.taskInfo.seq;
                        }
                    }
                }
                result = 0;
                break;
            // Once tasks are paused, a NetworkCheckTask is armed to repeat every 300000 ms. While
            // resetTimer is non-null, later calls do not add another timer.
            case 17:
                result = this.pauseAll((byte)3);
                if(result > 0) {
                    if(this.resetTimer == null) {
                        this.retryCount = 0;
                        this.resetTimer = new Timer();
                        this.resetTimer.schedule(new NetworkCheckTask(this), 300000L, 300000L);
                    }

                    this.scheduleTasks();
                }

                this.onQueueUpdated();
                break;
            case 18:
                if(this.resumeByType((byte)18)) {
                    this.scheduleTasks();
                    if(this.listener != null) {
                        for(DownloadTask next : this.waitingTasks) {
                            short id = next.taskInfo.seq;
                        }
                    }
                }
                result = 0;
                break;
            case 19:
                result = this.pauseAll((byte)4);
                this.onQueueUpdated();
                break;
            // Unlike the other resume actions, this one runs no scheduling pass, so re-queued
            // tasks wait in waitingTasks until the next pass.
            case 20: {
                this.resumeByType((byte)20);
                this.onQueueUpdated();
                result = 0;
                break;
            }
            // resumeByType has no branch for 21, so only its closing local and system sweeps can
            // return true here.
            case 21:
                if(this.resumeByType((byte)21)) {
                    this.scheduleTasks();
                    for(DownloadTask next : this.waitingTasks) {
                        short id = next.taskInfo.seq;
                    }
                }
                result = 0;
                break;
            default:
                result = 0;
                break;
        }

        this.onStateSettled();
        return result;
    }

    private void releaseThreads(int count) {
        this.usedThreads.addAndGet(-count);
    }

    @Override
    public final void onTaskCreated(DownloadTask info) {
        if(this.listener != null) {
            byte state = info.taskInfo.taskState;
            new StringBuilder("taskStateChangeCallBack task ").append(info.taskInfo.seq).append(" state ").append(state).toString();
            switch(state) {
                case 0:
                    this.pendingResume = true;
                    break;
                case 1:
                    this.updateSpeedTimer();
                    break;
                // Completion: the file is renamed to match its content type, resume is disallowed,
                // the pause time is recorded, and a scheduling pass runs so the next waiting task
                // can start. lastProgressTime becomes activeDuration scaled by a random 10 to 40
                // percent and divided by 1000; for example, 20000 ms with a roll of 25 gives 20000
                // * 25 / 100 / 1000 = 5.
                case 2: {
                    this.renameByContentType(info);
                    info.allowResume = false;
                    info.lastPauseTime = System.currentTimeMillis();
                    this.handleAction((DownloadTask)null, false, 0);
                    if(info != null) {
                        info.lastProgressTime = info.activeDuration * ((new Random()).nextInt(31) + 10) / 100L / 1000L;
                    }

                    this.updateSpeedTimer();
                    this.listener.onTaskCompleted(info);
                    break;
                }
                // Failure handling, tried in order. No network pauses everything with scheduleType
                // 1 (action 13). Error 701 records cacheDir in savePath and pauses that
                // directory's tasks (action 15). If shouldRetry allows it, the task enters state
                // 102 and retries after getRetryDelay ms. Otherwise, non-fatal codes outside
                // 500–599 go to a reachability probe; fatal and 5xx errors are reported directly.
                case 3: {
                    info.accumulateActiveTime();
                    this.updateSpeedTimer();
                    if(!SystemUtil.isNetworkAvailable()) {
                        this.handleAction((DownloadTask)null, false, 13);
                        return;
                    }

                    if(info.taskInfo.errorCode == 701) {
                        this.savePath = info.taskInfo.cacheDir;
                        this.handleAction((DownloadTask)null, false, 15);
                        return;
                    }

                    // Clearing retry state here, after a task has reported state 0, lets
                    // shouldRetry below count retries from zero again.
                    if(this.pendingResume) {
                        this.resetRetryState(info, true);
                        this.pendingResume = false;
                    }

                    long waitTime = -1L;
                    if(info.shouldRetry(waitTime)) {
                        this.handleAction(info, false, 10);
                        new StringBuilder("task: ").append(info).append(" ").append(info.getRetryDelay()).append("ms后重试").toString();
                        new StringBuilder("enter scheduleErrorRetry errorTask ").append(info.taskInfo.seq).toString();
                        long delay = info.getRetryDelay();
                        // The retry runs on the shared retryTimer through RunnableTimerTask, and
                        // the TimerTask is kept in info.timer on the task.
                        RetryOnErrorRunnable ror = new RetryOnErrorRunnable(this, info);
                        if(this.retryTimer == null) {
                            this.retryTimer = new Timer();
                        }

                        RunnableTimerTask runnableTimerTask = new RunnableTimerTask(this, ror);
                        this.retryTimer.schedule(runnableTimerTask, delay);
                        info.timer = runnableTimerTask;
                        return;
                    }

                    if(!info.isFatalHttpError()) {
                        int code = info.taskInfo.errorCode;
                        // For example, a code of 503 skips the probe and is reported through
                        // onTaskError; a non-fatal code outside 500–599 leads to the probe.
                        boolean serverError = 500 <= code && code < 600;

                        if(!serverError) {
                            // If the probe host is reachable, the task is failed with onTaskError;
                            // if not, every task is paused with scheduleType 3 and the five-minute
                            // network check is armed through action 17.
                            if(HttpUtils.isReachable("http://m.facebook.com")) {
                                this.onTaskError(info);
                                new StringBuilder("task: ").append(info).append(" 网络是通的， 不再重试，报错").toString();
                                return;
                            }

                            this.handleAction((DownloadTask)null, false, 17);
                            new StringBuilder("task: ").append(info).append(" 网络是不通的， 暂停任务").toString();
                            return;
                        }
                    }

                    new StringBuilder("task: ").append(info).append(" 不再重试").toString();
                    this.onTaskError(info);
                    break;
                }
                // The task's samples are reset and startBytes is stamped with the current time in
                // milliseconds; the shared 500 ms SpeedSampleTask timer starts if none is running
                // yet.
                case 101: {
                    info.resetSamples();
                    info.startBytes = System.currentTimeMillis();
                    if(this.speedTimer == null) {
                        this.speedTimer = new Timer();
                        SpeedSampleTask speedTimerTask = new SpeedSampleTask(this);
                        speedTimerTask.lastSampleTime = 0L;
                        this.speedTimer.schedule(speedTimerTask, 500L, 500L);
                    }

                    byte errorType = info.errorHandleType;
                    break;
                }
                default:
                    break;
            }
        }

    }

    /**
     * Inserts info before the first non-null element with a smaller seq, which keeps the Vector in
     * descending seq order, with equal seqs placed after existing ones. For example, seqs [9, 5,
     * 2] with a new seq of 5 give [9, 5, 5, 2]. A null info is ignored, and null elements are
     * stepped over.
     */
    public static void insertTaskSorted(Vector<DownloadTask> downloadInfos, DownloadTask info) {
        if(info != null) {
            int size = downloadInfos.size();
            int j = 0;

            while(j < size) {
                DownloadTask download = downloadInfos.get(j);
                if(download != null && download.taskInfo.seq < info.taskInfo.seq) {
                    break;
                }

                ++j;
            }

            downloadInfos.insertElementAt(info, j);
        }
    }

    private synchronized void onQueueUpdated() {
    }

    final synchronized void onStateSettled() {
    }

    /**
     * Registers a new task and returns 4 when it is already complete (completed set and fileLength
     * positive) and goes to finishedTasks, 3 when an existing file forced a renamed target, and 2
     * otherwise. Incomplete tasks get their file created up front and state -1, then go to
     * localTasks for priority 1, systemTasks for priority 3 and waitingTasks for any other
     * priority.
     */
    private int submitLocal(DownloadTask task) {
        int result = 2;
        if(task.completed && task.fileLength > 0L) {
            task.setState((byte)2);
            this.finishedTasks.add(task);
            result = 4;
        } else {
            if(task.priority != 3) {
                task.fileLength = 1L;
            }

            File dir = new File(task.taskInfo.cacheDir);
            if(!dir.exists()) {
                dir.mkdirs();
            }

            File file = new File(task.taskInfo.cacheDir + task.taskInfo.fileName);
            if(file.exists()) {
                int suffix = 1;

                // Find the first free name of the form "name[n].ext".
                while(true) {
                    // The counter goes before the last dot of the full path, and each try rebuilds
                    // from the original name: for a.b.mp3 the tries are a.b[1].mp3, a.b[2].mp3 and
                    // so on. When the path has no dot, [n] is appended. The loop ends only once a
                    // free name is found.
                    StringBuffer sb = new StringBuffer(task.taskInfo.cacheDir + task.taskInfo.fileName);
                    int index = sb.lastIndexOf(".");
                    if(index != -1) {
                        sb.insert(index, "[" + suffix + "]");
                        ++suffix;
                    } else {
                        sb.append("[").append(suffix).append("]");
                        ++suffix;
                    }

                    File newFile = new File(sb.toString());
                    if(!newFile.exists()) {
                        try {
                            newFile.createNewFile();
                        } catch (Exception ex) {
                            com.google.a.a.a.a.a.a_2.a();
                        }

                        // Creating the empty file reserves the name so a later submission finds it
                        // taken; the task's fileName is updated even if creation threw.
                        task.setFileName(newFile.getName());
                        result = 3;
                        break;
                    }
                }
            } else {
                // A name that is free is also reserved by creating an empty file; a failure is
                // swallowed and the task is still queued.
                try {
                    file.createNewFile();
                } catch (IOException ex) {
                    new StringBuilder("submitLocal createNewFile file:").append(file.getPath()).append(" fail msg:").append(ex.getMessage()).toString();
                    com.google.a.a.a.a.a.a_2.a();
                }
            }

            task.setState((byte)-1);
            if(task.priority == 1) {
                this.localTasks.add(task);
            } else if(task.priority == 3) {
                this.systemTasks.add(task);
            } else {
                this.waitingTasks.add(task);
            }
        }

        return result;
    }

    /**
     * Pauses every waiting and downloading task that pauseTask accepts and moves it to
     * pausedTasks; pending retries already in pausedTasks are set to state 1. Each list is scanned
     * from its end, so removing the current entry never shifts unvisited ones. The paused tasks
     * are reported together through onTasksLoaded, and their count is returned.
     */
    private int pauseAll(byte scheduleType) {
        Vector<DownloadTask> pausedTasks = new Vector<>();
        int listSize = 0;
        int i = 0;
        int pausedCount = 0;
        DownloadTask task;
        // Rejected tasks are stepped over by growing i. For example, with waiting tasks [A, B, C]
        // and B rejected: C at index 2 is removed, B at index 1 is rejected so i becomes 1, A at
        // index 0 is removed, and the loop stops when size 1 minus i 1 reaches 0.
        while(this.waitingTasks.size() - i > 0) {
            listSize = this.waitingTasks.size() - 1 - i;
            task = this.waitingTasks.get(listSize);
            boolean ret = this.pauseTask(scheduleType, task, true);
            if(ret) {
                new StringBuilder("pause waiting task ").append(task.taskInfo.seq).toString();
                this.waitingTasks.remove(listSize);
                pausedTasks.add(task);
                ++pausedCount;
            } else {
                ++i;
            }
        }

        i = 0;
        while(this.downloadingTasks.size() - i > 0) {
            listSize = this.downloadingTasks.size() - 1 - i;
            task = this.downloadingTasks.get(listSize);
            boolean ret = this.pauseTask(scheduleType, task, true);
            if(ret) {
                new StringBuilder("pause downloading task ").append(task.taskInfo.seq).toString();
                // Only tasks leaving downloadingTasks return their threadCount to the budget.
                this.usedThreads.addAndGet(-task.taskInfo.threadCount);
                this.downloadingTasks.remove(listSize);
                pausedTasks.add(task);
                ++pausedCount;
            } else {
                ++i;
            }
        }

        // pushBack is false because these tasks are already in pausedTasks; only state-102 tasks
        // are paused here, and they are then set to state 1.
        for(listSize = this.pausedTasks.size() - 1; listSize >= 0; --listSize) {
            task = this.pausedTasks.get(listSize);
            boolean ret = false;
            if(task.taskInfo.taskState == 102) {
                ret = this.pauseTask(scheduleType, task, false);
            }

            if(ret) {
                new StringBuilder("pause paused task ").append(task.taskInfo.seq).toString();
                pausedTasks.add(task);
                ++pausedCount;
                task.setState((byte)1);
            }
        }

        if(this.listener != null) {
            this.listener.onTasksLoaded(pausedTasks);
        }

        return pausedCount;
    }

    /**
     * Applies one pause and records its reason in scheduleType, which resumeByType matches later.
     * For type 2, tasks whose cacheDir differs from savePath are rejected. With pushBack the task
     * is also appended to pausedTasks; callers remove it from its old list themselves.
     */
    private boolean pauseTask(byte scheduleType, DownloadTask task, boolean pushBack) {
        boolean result = false;
        if(scheduleType == 2
        		&& !task.taskInfo.cacheDir.equals(this.savePath)) {
            result = false;
        } else {
            if(task.taskInfo.taskState == 102) {
                task.cancelTimer();
            }

            task.scheduleType = scheduleType;
            task.pause();
            if(pushBack) {
                this.pausedTasks.add(task);
            }
            result = true;
        }

        return result;
    }

    /**
     * Pauses and drops every task in the downloading, waiting, paused and finished lists, last
     * element first, and deletes their files when clearFile is true. Only downloading tasks are
     * paused and return threads; localTasks and systemTasks are not touched.
     */
    private void clearAll(boolean clearFile) {
        DownloadTask task;
        int i;
        while(this.downloadingTasks.size() > 0) {
        	i = this.downloadingTasks.size() - 1;
            task = this.downloadingTasks.get(i);
            if(task.taskInfo.taskState == 102) {
                task.cancelTimer();
            }

            task.pause();
            if(clearFile) {
                // paused is set before the file is deleted, so a later state-1 report from this
                // task's worker deletes the file again in onWorkerFinished.
                task.paused = true;
                FileUtils.deleteFileWithStatus(new File(task.taskInfo.cacheDir + task.taskInfo.fileName));
            }

            this.usedThreads.addAndGet(-task.taskInfo.threadCount);
            this.downloadingTasks.remove(i);
        }

        while(this.waitingTasks.size() > 0) {
        	i = this.waitingTasks.size() - 1;
            task = this.waitingTasks.get(i);
            if(clearFile) {
                task.paused = true;
                FileUtils.deleteFileWithStatus(new File(task.taskInfo.cacheDir + task.taskInfo.fileName));
            }

            this.waitingTasks.remove(i);
        }

        while(this.pausedTasks.size() > 0) {
        	i = this.pausedTasks.size() - 1;
            task = this.pausedTasks.get(i);
            if(clearFile) {
                task.paused = true;
                FileUtils.deleteFileWithStatus(new File(task.taskInfo.cacheDir + task.taskInfo.fileName));
            }

            this.pausedTasks.remove(i);
        }

        while(this.finishedTasks.size() > 0) {
        	i = this.finishedTasks.size() - 1;
            task = this.finishedTasks.get(i);
            if(clearFile) {
                task.paused = true;
                FileUtils.deleteFileWithStatus(new File(task.taskInfo.cacheDir + task.taskInfo.fileName));
            }

            this.finishedTasks.remove(i);
        }

    }

    /**
     * Deletes a task together with its file through action 2; onTaskError uses it for system tasks
     * that keep failing, and onTaskResumed uses it too.
     */
    private void deleteTask(DownloadTask task) {
        this.handleAction(task, true, 2);
    }

    /**
     * Moves paused tasks back to waiting through resumeTask according to the action code. It then
     * sets local tasks (only on network type 1) and system tasks in state 1 or 3 back to state -1,
     * so the next scheduling pass starts them. Returns true if any task was resumed or reset.
     */
    private boolean resumeByType(byte type) {
        Vector<DownloadTask> restartedTasks = new Vector<>();
        boolean result = false;
        int pushedBack = 0;

        DownloadTask task;
        // The scan works from the end of pausedTasks. A successful resumeTask removes the task, so
        // the loop retries from the new end; a skip or failure grows pushedBack to step past that
        // task.
        while(this.pausedTasks.size() - pushedBack > 0) {
            int index = this.pausedTasks.size() - 1 - pushedBack;
            task = this.pausedTasks.get(index);
            boolean ret;
            // Action 8 takes tasks in state 3 and sets pendingStop first. The other actions need
            // state 1 plus a matching scheduleType, and action 16 also needs free bytes in the
            // task's cacheDir.
            if(type == 8 && task.taskInfo.taskState == 3) {
                task.pendingStop = true;
                ret = this.resumeTask(task);
                if(!ret) {
                    ++pushedBack;
                } else {
                    restartedTasks.add(task);
                }

                result |= ret;
                this.resetRetryState(task, true);
            } else if(type == 14 && task.taskInfo.taskState == 1 && task.scheduleType == 1) {
                ret = this.resumeTask(task);
                if(!ret) {
                    ++pushedBack;
                } else {
                    restartedTasks.add(task);
                }

                result |= ret;
                this.resetRetryState(task, true);
            } else if(type == 20 && task.taskInfo.taskState == 1 && task.scheduleType == 4) {
                ret = this.resumeTask(task);
                if(!ret) {
                    ++pushedBack;
                } else {
                    restartedTasks.add(task);
                }

                result |= ret;
                this.resetRetryState(task, true);
            } else if(type == 16 && task.taskInfo.taskState == 1 && task.scheduleType == 2 && StorageUtils.getAvailableBytes(task.taskInfo.cacheDir) > 0L) {
                ret = this.resumeTask(task);
                if(!ret) {
                    ++pushedBack;
                } else {
                    restartedTasks.add(task);
                }

                result |= ret;
                this.resetRetryState(task, true);
            } else if(type == 18 && task.taskInfo.taskState == 1 && task.scheduleType == 3) {
                ret = this.resumeTask(task);
                if(!ret) {
                    ++pushedBack;
                } else {
                    restartedTasks.add(task);
                }

                result |= ret;
                // Action 18 passes false: the task's own retry state is still cleared, but the
                // manager-wide retryCount is kept.
                this.resetRetryState(task, false);
            } else {
                ++pushedBack;
            }
        }

        if(NetworkType.getNetworkType() == 1) {
            for(DownloadTask localTask : this.localTasks) {
                if(localTask.taskInfo.taskState == 1 || localTask.taskInfo.taskState == 3) {
                    localTask.setState((byte)-1);
                    localTask.setPendingStop(false);
                    result = true;
                }
            }
        }

        for(DownloadTask systemTask : this.systemTasks) {
            if(systemTask.taskInfo.taskState == 1 || systemTask.taskInfo.taskState == 3) {
                systemTask.setState((byte)-1);
                systemTask.setPendingStop(false);
                result = true;
            }
        }

        return result;
    }

    /**
     * Returns true when the task may run again. A paused task whose workers all have fileReady
     * set, or that has no workers, moves from pausedTasks to waitingTasks with state -1. Any other
     * task only reports whether it is a local or system task outside states 1, 2 and 3; no list
     * changes.
     */
    private boolean resumeTask(DownloadTask task) {
        boolean result = false;
        int index = this.pausedTasks.indexOf(task);
        boolean directResume;
        if(!(index < 0) && index < this.pausedTasks.size()) {
            // The labelled block exits on the first worker without fileReady; null entries in
            // workers are ignored.
            checkWorkers: {
                if(task.workers != null) {
                    for(int i = 0; i < task.workers.length; ++i) {
                        if(task.workers[i] != null && !task.workers[i].fileReady) {
                            directResume = false;
                            break checkWorkers;
                        }
                    }
                }

                directResume = true;
            }

            if(directResume) {
                this.pausedTasks.remove(index);
                directResume = true;
            } else {
                directResume = false;
            }
        } else {
            directResume = false;
        }

        if(directResume) {
            this.waitingTasks.add(task);
            task.setState((byte)-1);
            task.setPendingStop(false);
            result = true;
        } else {
            index = this.localTasks.indexOf(task);
            if(index < 0 || index >= this.localTasks.size() || task.taskInfo.taskState == 2 || task.taskInfo.taskState == 1 || task.taskInfo.taskState == 3) {
                index = this.systemTasks.indexOf(task);
                if(index >= 0 && index < this.systemTasks.size() && task.taskInfo.taskState != 2 && task.taskInfo.taskState != 1 && task.taskInfo.taskState != 3) {
                    result = true;
                }
            } else {
                result = true;
            }
        }

        return result;
    }

    /**
     * Clears the completion flags and runs action 5: a finished task is restarted with a fresh
     * file, and a paused or waiting task is re-queued from zero.
     */
    public final void requestStart(DownloadTask task) {
        task.completed = false;
        task.allowResume = false;
        this.handleAction(task, false, 5);
    }

    /**
     * A finished task is removed, reset to state -1 with zeroed counters, has its old file deleted
     * and is queued. A paused task moves to waiting, and a task already waiting is reset where it
     * is. Any other task returns false, and the caller then runs no scheduling pass.
     */
    private boolean restartTask(DownloadTask dm) {
        boolean success = true;
        new StringBuilder("restart a task ").append(dm).toString();
        int index = this.finishedTasks.indexOf(dm);
        if(-1 != index) {
            this.finishedTasks.remove(index);
            dm.setState((byte)-1);
            dm.resetDownloadedBytes();
            dm.resetSessionBytes();
            dm.resetSpeedSample();
            dm.setPendingStop(false);
            FileUtils.deleteFileWithStatus(new File(dm.taskInfo.cacheDir + dm.taskInfo.fileName));
            File file = new File(dm.taskInfo.cacheDir + dm.taskInfo.fileName);

            // Only reached if the old file is still there after deletion; the same [n] naming as
            // submitLocal then picks a free path, so clip.mp4 becomes clip[1].mp4 if that name is
            // free.
            if(file.exists()) {
                int suffix = 1;
                while(file.exists()) {
                    StringBuffer sb = new StringBuffer(dm.taskInfo.cacheDir + dm.taskInfo.fileName);
                    index = sb.lastIndexOf(".");
                    if(index != -1) {
                        sb.insert(index, "[" + suffix + "]");
                        ++suffix;
                    } else {
                        sb.append("[").append(suffix).append("]");
                        ++suffix;
                    }
                    file = new File(sb.toString());
                }

                try {
                    file.createNewFile();
                } catch (Exception ex) {
                    com.google.a.a.a.a.a.a_2.a();
                }

                dm.setFileName(file.getName());
            }

            this.waitingTasks.add(dm);
        } else {
            index = this.pausedTasks.indexOf(dm);
            if(-1 != index) {
                this.pausedTasks.remove(index);
                dm.setState((byte)-1);
                // errorHandleType -1 sends the task down startDownload's fresh-start branch
                // instead of resuming segments.
                dm.errorHandleType = -1;
                dm.resetDownloadedBytes();
                dm.setPendingStop(false);
                this.waitingTasks.add(dm);
            } else if(-1 != this.waitingTasks.indexOf(dm)) {
                dm.setState((byte)-1);
                dm.errorHandleType = -1;
                dm.resetDownloadedBytes();
                dm.setPendingStop(false);
            } else {
                success = false;
            }
        }

        return success;
    }

    /**
     * Resets every downloading task's speed samples and cancels the shared speed timer when none
     * of those tasks is in state 0 or 101. It never creates the timer; onTaskCreated does that on
     * state 101.
     */
    private void updateSpeedTimer() {
        boolean hasActive = false;
        int i;
        DownloadTask download;
        if(this.downloadingTasks != null) {
            for(i = 0; i < this.downloadingTasks.size(); ++i) {
                download = this.downloadingTasks.get(i);
                if(download != null) {
                    download.resetSamples();
                }

                if(download != null && (download.taskInfo.taskState == 0 || download.taskInfo.taskState == 101)) {
                    hasActive = true;
                }
            }
        }

        if(this.speedTimer != null && !hasActive) {
            this.speedTimer.cancel();
            this.speedTimer = null;
        }

    }

    /**
     * Clears the task's own retry state and, when count is true, zeroes the manager's retryCount;
     * a null task is allowed.
     */
    private void resetRetryState(DownloadTask task, boolean count) {
        if(count && this.retryCount > 0) {
            this.retryCount = 0;
        }

        if(task != null) {
            task.clearRetryState();
            new StringBuilder("DM:scheduleResetErrorRetryStates==>task: ").append(task).append(" 重置重试次数").toString();
        }

    }

    /**
     * Final failure report. After setting state 3, the error code is chosen in rising precedence:
     * the task's code, then 709 if forcedError was set (the flag is consumed), then 701 or 704
     * when checkAvailableSpace returns -2 or -1, then 802 when there is no network. For example,
     * code 404 on a directory where checkAvailableSpace returns -2 with no network ends as 802.
     */
    final void onTaskError(DownloadTask task) {
        task.setState((byte)3);
        int errCode = task.taskInfo.errorCode;
        if(task.forcedError) {
            errCode = 709;
            task.forcedError = false;
        }

        int spaceCheck = StorageUtils.checkAvailableSpace(task.taskInfo.cacheDir);
        if(spaceCheck == -2) {
            errCode = 701;
        } else if(spaceCheck == -1) {
            errCode = 704;
        }

        if(!NetworkType.isNetworkAvailable()) {
            errCode = 802;
        }

        task.setErrorCode(errCode);
        new StringBuilder("DM:taskSetError==>task: ").append(task.taskInfo.seq).append("  最终错误码:").append(task.taskInfo.errorCode).toString();
        if(this.listener != null) {
            this.listener.onTaskFailed(task);
        }

        // After the listener hears of the failure, a scheduling pass runs. System tasks count
        // their failures and are deleted with their file on the sixth failure.
        this.handleAction((DownloadTask)null, false, 0);
        if(task.priority == 3) {
            ++task.retryCount;
            if(task.retryCount > 5) {
                this.deleteTask(task);
            }
        }

    }

    /**
     * True if anything is downloading or waiting. Otherwise only one more list is checked:
     * localTasks if it is non-empty, else systemTasks if non-empty, else pausedTasks for a pending
     * retry (state 102). So while localTasks is non-empty, the system and paused tasks are not
     * inspected.
     */
    final boolean hasActiveTasks() {
        boolean result;
        if(this.downloadingTasks.size() > 0) {
            result = true;
        } else if(this.waitingTasks.size() > 0) {
            result = true;
        } else {
            if(this.localTasks.size() > 0) {
                for(DownloadTask download : this.localTasks) {
                    if(download.taskInfo.taskState == 0 || download.taskInfo.taskState == 101 || download.taskInfo.taskState == 102 || download.taskInfo.taskState == 100) {
                        return true;
                    }
                }
            } else if(this.systemTasks.size() > 0) {
                for(DownloadTask download : this.systemTasks) {
                    if(download.taskInfo.taskState == 0 || download.taskInfo.taskState == 101 || download.taskInfo.taskState == 102 || download.taskInfo.taskState == 100) {
                        return true;
                    }
                }
            } else {
                for(int i = this.pausedTasks.size() - 1; i >= 0; --i) {
                    DownloadTask download = this.pausedTasks.get(i);
                    if(download.taskInfo.taskState == 102) {
                        return true;
                    }
                }
            }

            result = false;
        }

        return result;
    }

    /**
     * Gives a finished file the extension of its content type, which is read from
     * task.redirectUrl. If it matches a mimeTypes entry case-insensitively and the name already
     * ends with one of that entry's extensions, nothing changes. Otherwise a trailing [n] counter
     * and the last extension are dropped, the entry's first extension is appended, and the file is
     * renamed to a free name; any exception ends the method without renaming.
     */
    private void renameByContentType(DownloadTask task) {
        int suffix = 1;
        String name = task.taskInfo.fileName;
        String contentType = task.redirectUrl;
        new StringBuilder("renameByContentType: name = ").append(name).append(", contentType = ").append(contentType).toString();
        if(contentType != null && contentType.trim().length() != 0) {
            contentType = contentType.trim();
            String[][] mimeTypeNames = this.mimeTypes;
            int mimeTypeLength = mimeTypeNames.length;

            for(int i = 0; i < mimeTypeLength; ++i) {
                String[] mimeType = mimeTypeNames[i];
                if(contentType.equalsIgnoreCase(mimeType[0])) {
                    boolean found = false;

                    for(int level2Index = 1; level2Index < mimeType.length; ++level2Index) {
                        // Adding the extension's length to its last position in the lowercased
                        // name equals the name's length when the name ends with that extension;
                        // for example, photo.JPG against .jpg gives 5 + 4 = 9.
                        if(mimeType[level2Index].length() + name.toLowerCase().lastIndexOf(mimeType[level2Index]) == name.length()) {
                            found = true;
                            break;
                        }
                    }

                    if(found) {
                        return;
                    }

                    try {
                        // Drop a trailing "[n]" counter before replacing the extension.
                        int bracketStart = name.lastIndexOf(91);
                        int bracketEnd = name.lastIndexOf(93);
                        // 91 and 93 are the character codes of '[' and ']'. A bracket pair with an
                        // integer inside is removed only when it closes the name: song[2] becomes
                        // song, while song[a] and song[2].mp3 keep their brackets.
                        if(bracketStart != -1 && bracketEnd != -1) {
                            if(bracketStart < bracketEnd && bracketEnd == name.length() - 1) {
                                boolean isDigit = false;

                                try {
                                    Integer.parseInt(name.substring(bracketStart + 1, bracketEnd));
                                    isDigit = true;
                                } catch (Exception ignored) {
                                    ;
                                }

                                if(isDigit) {
                                    name = name.substring(0, bracketStart);
                                }
                            }
                        }

                        // 46 is the character code of '.'. For example, track[3] with content type
                        // audio/midi becomes track, then track.mid, or track[1].mid if track.mid
                        // already exists.
                        int dotIndex = name.lastIndexOf(46);
                        String nameNoExt = name;
                        if(dotIndex != -1) {
                            nameNoExt = name.substring(0, dotIndex);
                        }

                        nameNoExt = nameNoExt + mimeType[1];
                        File oldFile = new File(task.taskInfo.cacheDir + task.taskInfo.fileName);

                        File newFile = new File(task.taskInfo.cacheDir + nameNoExt);
                        while(newFile.exists()) {
                            StringBuffer sb = new StringBuffer(task.taskInfo.cacheDir + nameNoExt);
                            int index = sb.lastIndexOf(".");
                            if(index != -1) {
                                sb.insert(index, "[" + suffix + "]");
                                ++suffix;
                            } else {
                                sb.append("[").append(suffix).append("]");
                                ++suffix;
                            }
                            newFile = new File(sb.toString());
                        }

                        oldFile.renameTo(newFile);
                        task.setFileName(newFile.getName());
                        return;
                    } catch (Exception ex) {
                        return;
                    }
                }
            }
        }
    }

    @Override
    public final synchronized void onWorkerFinished(DownloadTask task, DownloadThread worker, int error) {
        synchronized(task) {
            if(task.taskInfo.taskState == 1) {
                if(task.paused) {
                    FileUtils.deleteFileWithStatus(new File(task.taskInfo.cacheDir + task.taskInfo.fileName));
                }

                this.onTaskCreated(task);
            } else if(worker.downloadState != DownloadState.Stopped) {
                try {
                    byte threadCount;
                    DownloadThread[] workers;
                    // A finished worker completes the task only when contentLength is at most
                    // downloadedBytes and the file on disk is exactly downloadedBytes long. For
                    // example, with fileLength 1000 and 1000 bytes downloaded, a 1000-byte file
                    // completes while a 900-byte file does not. A negative contentLength is
                    // replaced by the downloaded size.
                    if(worker.downloadState == DownloadState.Finished) {
                        threadCount = task.taskInfo.threadCount;
                        workers = task.workers;
                        long contentLength = task.fileLength;
                        long downloadedSize = task.downloadedBytes.get();
                        File file = new File(task.taskInfo.cacheDir + task.taskInfo.fileName);
                        long fileLength = file.length();
                        new StringBuilder("DownloadManager:setTaskFinished==> id=").append(worker.threadId).append(" task:").append(task.taskInfo.seq).append(" Finished success size:").append(contentLength).append(", finished size: ").append(downloadedSize).toString();
                        if(contentLength <= downloadedSize && fileLength == downloadedSize) {
                            if(contentLength < 0L) {
                                task.fileLength = downloadedSize;
                            }

                            task.setPendingStop(true);
                            task.accumulateActiveTime();
                            new StringBuilder("DownloadManager:setTaskFinished==> thread count:").append(threadCount).append(" success size:").append(task.fileLength).append(", finished size: ").append(task.downloadedBytes.get()).append(" used ").append(task.activeDuration).append(" ms , avg rate: ").append((float)(task.activeDuration > 0L ? (int)(1000L * task.downloadedBytes.get() / task.activeDuration) : 0) / 1024.0F).append("k/s").toString();
                            // This state check stops a second finishing worker of the same task
                            // from releasing threads and reporting completion again.
                            if(task.taskInfo.taskState != 2) {
                                task.setState((byte)2);
                                task.errorHandleType = 0;
                                new StringBuilder("DownloadManager:setTaskFinished==> task ").append(task.taskInfo.seq).append(" success callback and give thread number back").toString();
                                this.releaseThreads(threadCount);
                                this.onTaskCreated(task);
                            }
                        } else {
                            // When the sizes disagree, nothing happens until no worker is still
                            // downloading or connecting. The task then fails with code 607 unless
                            // it already has an error code; range-capable tasks get
                            // errorHandleType -2 so startDownload resumes their segments, and
                            // others get -1 for a fresh start.
                            boolean b = hasDownloadingThread(threadCount, workers);
                            if(!b) {
                                task.setState((byte)3);
                                if(task.rangeSupported) {
                                    task.errorHandleType = -2;
                                } else {
                                    task.errorHandleType = -1;
                                }

                                if(task.taskInfo.errorCode == 0) {
                                    task.setErrorCode(607);
                                }

                                new StringBuilder("task ").append(task.taskInfo.seq).append(" error callback and give thread number back").toString();
                                this.releaseThreads(threadCount);
                                this.onTaskCreated(task);
                            }
                        }

                        return;
                    }

                    if(worker.downloadState == DownloadState.Downloading) {
                        task.setState((byte)0);
                        this.onTaskCreated(task);
                        return;
                    }

                    new StringBuilder("DownloadManager:setTaskError==> id=").append(worker.threadId).append(" task:").append(task.taskInfo.seq).append("  fils size:").append(task.fileLength).append(" error:").append(error).toString();
                    threadCount = task.taskInfo.threadCount;
                    workers = task.workers;
                    task.setErrorCode(error);
                    // Codes 701 and 705 call markRetryLimit before the range-dependent handling
                    // below.
                    if(task.taskInfo.errorCode == 701 || task.taskInfo.errorCode == 705) {
                        task.markRetryLimit();
                    }

                    // Without range support, a single failed worker fails the whole task at once,
                    // with errorHandleType -1 so the next start is fresh.
                    if(!task.rangeSupported) {
                        task.setState((byte)3);
                        task.errorHandleType = -1;
                        task.setPendingStop(true);
                        new StringBuilder("DownloadManager:setTaskError==> task ").append(task.taskInfo.seq).append(" not support range and thread is error.").toString();
                        this.releaseThreads(threadCount);
                        this.onTaskCreated(task);
                        return;
                    }

                    // Code 608 or 416 while other workers are still active is treated as this
                    // segment being done: the worker is marked Finished and the error cleared. If
                    // no other worker is active, the retry limit is marked and handling continues.
                    if(task.taskInfo.errorCode == 608 || task.taskInfo.errorCode == 416) {
                        boolean b = hasDownloadingThread(threadCount, workers);
                        if(b) {
                            worker.downloadState = DownloadState.Finished;
                            task.setErrorCode(0);
                            return;
                        }

                        task.markRetryLimit();
                    }

                    byte threadId = worker.threadId;
                    DownloadThread worker2 = workers[threadId];
                    // Each segment is retried in place at most twice: a worker in SomeError with
                    // retryState 0 or 1 is replaced by one resuming at start + downloaded, with
                    // retryState + 1 and the same cookie. After that, the task fails only once no
                    // worker is still active, and isPendingStop keeps it from being reported
                    // twice.
                    if(worker2.retryState < 2 && worker2.downloadState == DownloadState.SomeError) {
                        DownloadThread worker3 = new DownloadThread(this, task, threadId, worker2.startOffset + worker2.downloadedSize, worker2.endOffset, worker2.retryState + 1);
                        worker3.cookie = worker.cookie;
                        workers[threadId] = null;
                        workers[threadId] = worker3;
                        worker3.start();
                    } else {
                        boolean b = hasDownloadingThread(threadCount, workers);
                        if(!b) {
                            task.setState((byte)3);
                            task.errorHandleType = -2;
                            if(!task.isPendingStop()) {
                                task.setPendingStop(true);
                                new StringBuilder("DownloadManager:setTaskError==> task ").append(task.taskInfo.seq).append(" error callback and give thread number back").toString();
                                this.releaseThreads(threadCount);
                                this.onTaskCreated(task);
                                return;
                            }
                        }
                    }

                    return;
                } catch (Exception ex) {
                    com.google.a.a.a.a.a.a_2.a();
                }
            }
        }
    }

    /**
     * True if any of the first threadCount workers is Downloading or CreatingHttp; workers must
     * hold at least threadCount non-null entries.
     */
    private static boolean hasDownloadingThread(int threadCount, DownloadThread[] workers) {
        boolean result = false;

        for(int i = 0; i < threadCount; ++i) {
            if(workers[i].downloadState == DownloadState.Downloading || workers[i].downloadState == DownloadState.CreatingHttp) {
                result = true;
                break;
            }
        }

        return result;
    }

    @Override
    public final synchronized void onTaskProgress(DownloadTask task, ConnectionResult connResult, boolean threadUsed) {
        synchronized(task) {
            new StringBuilder("downloadWithOneThread task ").append(task).append(" isRunning ").append(threadUsed).toString();
            int taskThreadCount = task.taskInfo.threadCount;
            if(taskThreadCount != 1) {
                task.setTaskType(1);
            }

            // The array is sized after setTaskType, so it uses the thread count the task now
            // reports.
            DownloadThread[] workers = new DownloadThread[task.taskInfo.threadCount];
            DownloadThread worker = new DownloadThread(this, task, task.fileLength - 1L, connResult);
            workers[0] = worker;
            task.workers = workers;
            if(taskThreadCount != 1) {
                new StringBuilder("task ").append(task.taskInfo.seq).append("give ").append(taskThreadCount - 1).append(" thread back").toString();
                this.releaseThreads(taskThreadCount - 1);
            }

            if(threadUsed) {
                new StringBuilder("task ").append(task.taskInfo.seq).append(" ready to download").toString();
                worker.start();
            }

            this.onQueueUpdated();
        }

    }

    @Override
    public final void onTaskPausedByUser(DownloadTask dm) {
        new StringBuilder("downloadErrorCallBack task ").append(dm.taskInfo.seq).toString();
        dm.setState((byte)3);
        this.releaseThreads(dm.taskInfo.threadCount);
        this.onTaskCreated(dm);
        dm.setPendingStop(true);
        this.onQueueUpdated();
    }

    @Override
    public final void onTaskResumed(DownloadTask task) {
        this.deleteTask(task);
    }

    /**
     * Looks for a local task with the same seq and moves the given task to finishedTasks (state
     * 2), downloadingTasks (state 0 or 101) or waitingTasks (any other state). Its priority
     * becomes 0, so it is now handled like a normal task. Only the first match moves, and false is
     * returned if there is none.
     */
    private boolean moveFromLocal(DownloadTask task) {
        boolean moved = false;
        int index = 0;

        while(index < this.localTasks.size()) {
            DownloadTask localTask = this.localTasks.get(index);
            if(localTask.taskInfo.seq == task.taskInfo.seq) {
                task.priority = 0;
                byte state = task.taskInfo.taskState;
                if(state == 2) {
                    this.finishedTasks.add(task);
                } else if(state == 0 || state == 101) {
                    this.downloadingTasks.add(task);
                } else {
                    this.waitingTasks.add(task);
                }

                this.localTasks.remove(index);
                moved = true;
                break;
            }
            ++index;
        }

        return moved;
    }

    /**
     * Makes sure the cache directory and output file exist before a resume. An existing file is
     * left untouched so saved offsets still apply; a newly created file also resets the task's
     * counters. It fails with error 702 if the directory cannot be made, or 703 if creating the
     * file throws, with the exception message and file name stored in tempPath.
     */
    private static boolean prepareFile(DownloadTask download) {
        boolean success = true;
        File downloadFolder = new File(download.taskInfo.cacheDir);
        if(!downloadFolder.exists() && !downloadFolder.mkdirs()) {
            download.setErrorCode(702);
            success = false;
        } else {
            File outputFile = new File(download.taskInfo.cacheDir + download.taskInfo.fileName);
            if(!outputFile.exists()) {
                try {
                    outputFile.createNewFile();
                    download.resetDownloadedBytes();
                    download.resetSessionBytes();
                    download.resetSpeedSample();
                } catch (Exception ex) {
                    download.setErrorCode(703);
                    download.tempPath = ex.getMessage() + ";filename=" + download.taskInfo.fileName;
                    success = false;
                }
            }
        }

        return success;
    }
}
