/*
 * Posts tasks to the main thread or to one of two lazily started handler threads, and runs other
 * tasks on a single-thread executor. post picks a handler by type code, wraps the task with the
 * caller's looper, records it in pending under the task itself, then posts it with zero delay.
 * execute hands tasks to the executor, whose one thread runs them in submission order at
 * background priority.
 */
package com.MelvaLor.mini.infoflow.data.converter;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskScheduler
{
    static HandlerThread backgroundThread;
    static Handler backgroundHandler;
    static HandlerThread normalThread;
    static Handler normalHandler;
    static Handler mainHandler;
    /**
     * One thread, so tasks passed to execute never run concurrently with each other.
     */
    static ExecutorService executor = Executors.newFixedThreadPool(1);

    /**
     * Keyed by the caller's Runnable, so posting the same task again replaces its earlier entry.
     */
    static HashMap<Object, PendingTask> pending = new HashMap<Object, PendingTask>();

    public static void post(int type, Runnable task) {
        Handler handler = null;

        if (mainHandler == null) {
            initMainHandler();
        }

        // Type 0 goes to the background-priority thread, 3 to the default-priority thread, and 2
        // or any other value to the main thread.
        switch (type) {
            case 2: {
                handler = mainHandler;
                break;
            }
            case 0: {
                if (backgroundHandler == null) {
                    startBackgroundThread();
                }
                handler = backgroundHandler;
                break;
            }
            case 3: {
                if (normalHandler == null) {
                    startNormalThread();
                }
                handler = normalHandler;
                break;
            }
            default: {
                handler = mainHandler;
            }
        }

        if (handler != null) {
            // A thread with no looper gets the main handler's looper, created above, so the
            // wrappers never hold a null looper.
            Looper callerLooper = Looper.myLooper();
            if (callerLooper == null) {
                callerLooper = mainHandler.getLooper();
            }
            CallbackRunnable callbackRunnable = new CallbackRunnable(task, callerLooper);
            LooperRunnable looperRunnable = new LooperRunnable(callerLooper, handler, callbackRunnable);
            synchronized (pending) {
                pending.put(task, new PendingTask(looperRunnable, type));
            }
            handler.postDelayed(looperRunnable, 0L);
        }
    }

    /**
     * The method is synchronized and rechecks for null inside, so concurrent first calls start
     * only one thread.
     */
    private synchronized static void startBackgroundThread() {
        if (backgroundThread == null) {
            backgroundThread = new HandlerThread("BackgroundHandler", Process.THREAD_PRIORITY_BACKGROUND);
            backgroundThread.start();
            backgroundHandler = new Handler(backgroundThread.getLooper());
        }
    }

    private synchronized static void startNormalThread() {
        if (normalThread == null) {
            normalThread = new HandlerThread("sNormalHandler", 0);
            normalThread.start();
            normalHandler = new Handler(normalThread.getLooper());
        }
    }

    private synchronized static void initMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
    }

    public static void execute(Runnable task) {
        try {
            // A shut-down executor drops the task without running it; a rejection or other
            // exception is caught below.
            if (!executor.isShutdown()) {
                executor.execute(new PriorityRunnable(task));
            }
        } catch (Exception e) {
            com.google.a.a.a.a.a.a_2.a();
        }
    }
}
