/*
 * Routes Runnables to four lazily started looper threads (background, work, normal and main) or to
 * a fixed thread pool. Each post wraps the task in a WrappedTask, which runs it and routes the
 * completion, inside the DelayedTask that the handler queue holds. pendingTasks maps the caller's
 * Runnable to that DelayedTask so cancel can pull it out until it starts. postInternal creates
 * mainHandler before queuing anything, because WrappedTask reads it to place the completion.
 */
package com.uc.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.MelvaLor.mini.infoflow.framework.NamedHandler;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskScheduler {
	/**
	 * Two more than the core count from DeviceInfo, but at least 5: 2 cores give max(4, 5) = 5,
	 * and 8 cores give 10.
	 */
	private static final int poolSize = Math.max(
			2 + com.uc.common.util.device.DeviceInfo.getCpuCoreCount(), 5);
	private static 	ExecutorService executor = Executors.newFixedThreadPool(poolSize);
	/**
	 * Keyed by the caller's Runnable. Posting the same Runnable again replaces its record, so
	 * cancel then reaches only the latest posting, and whichever posting starts first removes the
	 * entry.
	 */
	static HashMap<Object, TaskRecord> pendingTasks = new HashMap<Object, TaskRecord>();
	
	/**
	 * When false, throwables caught in wrapped and pooled tasks are dropped instead of being
	 * rethrown on the main thread.
	 */
	static boolean reportErrors = false;

	// thread types: 0 background, 1 work, 2 main, 3 normal
	private static void postInternal(int threadType, Runnable task,
			Runnable completionTask, boolean postToLooper, long delay) 
	{
		// A null task is ignored, and any threadType other than 0 to 3 falls back to the main
		// thread.
		if (task != null) {
			if (mainHandler == null) {
				initMainHandler();
			}

			Handler handler;
			switch (threadType) {
			case 0: {
				if (backgroundHandler == null) {
					startBackgroundThread();
				}
				handler = backgroundHandler;
				break;
			}
			case 1:
				if (workHandler == null) {
					startWorkThread();
				}
				handler = workHandler;
				break;
			case 2:
				handler = mainHandler;
				break;
			case 3:
				if (normalHandler == null) {
					startNormalThread();
				}
				handler = normalHandler;
				break;
			default:
				handler = mainHandler;
			}

			if (handler != null) {
				// This looper decides where the completion runs. With postToLooper it stays null
				// and the completion goes to the main thread. Otherwise it is the caller's looper,
				// or the main looper when the caller has none, so a post made from the work thread
				// gets its completion back on the work thread.
				Looper l = null;
				if (postToLooper)
					l = null;
				else {
					l = Looper.myLooper();
					if (l == null)
						l = mainHandler.getLooper();
				}

				WrappedTask wrapped = new WrappedTask(task, completionTask,
						postToLooper, l);
				DelayedTask delayedTask = new DelayedTask(null, postToLooper, l,
						handler, wrapped);
				// The record is stored before posting so that a zero-delay task cannot start, and
				// remove its entry, before the entry exists.
				synchronized (pendingTasks) {
					pendingTasks.put(task, new TaskRecord(delayedTask,
							Integer.valueOf(threadType)));
				}
				handler.postDelayed(delayedTask, delay);
			}
		}
	}

	/**
	 * Runs on the work thread; because postToLooper is set, the completion always goes to the main
	 * thread, whichever thread called this.
	 */
	public static void postWithCompletion(Runnable task, Runnable completionTask) {
		postInternal(1, task, completionTask, true, 0L);
	}

	public static void postOnType(int threadType, Runnable task, Runnable completionTask) {
		postInternal(threadType, task, completionTask, false, 0L);
	}

	public static void postOnTypeWithCompletion(int threadType, Runnable task,
			Runnable completionTask) 
	{
		postInternal(threadType, task, completionTask, false, 0L);
	}

	public static void postOn(int threadType, Runnable task) {
		postInternal(threadType, task, null, false, 0L);
	}

	public static void postOnDelayed(int threadType, Runnable task, long delayInMills) 
	{
		postInternal(threadType, task, null, false, delayInMills);
	}

	/**
	 * Removes a still-queued post by the Runnable the caller passed in. Once the WrappedTask has
	 * started, it has already removed the entry, so cancelling then does nothing and the
	 * completion still runs.
	 */
	public static void cancel(Runnable task) {
		if (task != null) {
			TaskRecord record = pendingTasks.get(task);
			if (record != null) {
				Runnable wrapped = record.task;
				if (wrapped != null) {
					int type = record.threadType.intValue();
					switch (type) {
					case 2:
						if (mainHandler != null) {
							mainHandler.removeCallbacks(wrapped);
						}
						break;
					case 1:
						if (workHandler != null) {
							workHandler.removeCallbacks(wrapped);
						}
						break;
					case 0:
						if (backgroundHandler != null) {
							backgroundHandler.removeCallbacks(wrapped);
						}
						break;
					case 3:
						if (normalHandler != null) {
							normalHandler.removeCallbacks(wrapped);
						}
						break;
					// this type runs the task right away instead of removing it
					case 1024:
						wrapped.run();
					}

					synchronized (pendingTasks) {
						pendingTasks.remove(task);
					}
				}
			}
		}
	}

	private static HandlerThread workThread;
	private static NamedHandler workHandler;
	/**
	 * Being synchronized, with the null check inside, keeps two racing first posts from starting
	 * two threads; HandlerThread.getLooper blocks until the new looper is ready.
	 */
	private static synchronized void startWorkThread() {
		if (workThread == null) {
			workThread = new HandlerThread("WorkHandler", 5);
			workThread.start();
			workHandler = new NamedHandler("WorkHandler", workThread.getLooper());
		}
	}

	private static HandlerThread backgroundThread;
	private static NamedHandler backgroundHandler;
	private static synchronized void startBackgroundThread() {
		if (backgroundThread == null) {
			backgroundThread = new HandlerThread("BackgroundHandler", 10);
			backgroundThread.start();
			backgroundHandler = new NamedHandler("BackgroundHandler", backgroundThread.getLooper());
		}
	}

	private static HandlerThread normalThread;
	private static NamedHandler normalHandler;
	private static synchronized void startNormalThread() {
		if (normalThread == null) {
			normalThread = new HandlerThread("sNormalHandler", 0);
			normalThread.start();
			normalHandler = new NamedHandler("sNormalHandler", normalThread.getLooper());
		}
	}

	static NamedHandler mainHandler;
	static synchronized void initMainHandler() {
		if (mainHandler == null) {
			mainHandler = new NamedHandler("BackgroundHandler.MainThreadHandler + 38", Looper.getMainLooper());
		}
	}

	public static Looper getBackgroundLooper() {
		startBackgroundThread();
		return backgroundThread.getLooper();
	}

	public static boolean isMainThread() {
		return Looper.myLooper() == Looper.getMainLooper();
	}
	
	static NamedHandler watchdogHandler;
	/**
	 * Runs the task in the pool inside a PriorityTask, with no completion or cancel support. After
	 * shutdown the task is skipped without notice, and a rejection is rethrown on the main thread
	 * only when reportErrors is on.
	 */
	public static void execute(Runnable task) {
		try {
			if (!executor.isShutdown()) {
				executor.execute(new PriorityTask(task));
			}
		} catch (Exception e) {
			if (reportErrors) {
				if (mainHandler == null) {
					initMainHandler();
				}
				mainHandler.post(new ExceptionRethrowTask(e));
			}
		}
	}

	// The names that callers use for the posts above.
	public static void post(int threadType, Runnable task) {
		postOn(threadType, task);
	}

	public static void postDelayed(int threadType, Runnable task, long delay) {
		postOnDelayed(threadType, task, delay);
	}

	public static void schedule(int threadType, Runnable task) {
		postOn(threadType, task);
	}

	public static void schedule(int threadType, Runnable task, long delay) {
		postOnDelayed(threadType, task, delay);
	}

	/**
	 * Goes through postOnDelayed with the given delay, exactly like postDelayed.
	 */
	public static void postAtFrontOfQueue(int threadType, Runnable task, long delay) {
		postOnDelayed(threadType, task, delay);
	}

	public static void postWithCallback(int threadType, Runnable task, Runnable callback) {
		postOnTypeWithCompletion(threadType, task, callback);
	}

	public static void execute(int threadType, Runnable task, Runnable callback) {
		postOnTypeWithCompletion(threadType, task, callback);
	}

	public static void runAsync(Runnable task, Runnable completionTask) {
		postWithCompletion(task, completionTask);
	}

	public static void remove(Runnable task) {
		cancel(task);
	}

	public static void removeCallbacks(Runnable task) {
		cancel(task);
	}
}
