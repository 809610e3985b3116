/*
 * Pool wrapper used by TaskScheduler.execute: it sets the worker thread to priority 10, Android's
 * background level, then runs the task. When reportErrors is on, any throwable is handed to the
 * main thread, creating the main handler if needed, to be rethrown there; otherwise it is dropped
 * and the worker carries on.
 */
package com.uc.thread;

import android.os.Process;

import com.MelvaLor.mini.infoflow.framework.NamedHandler;

final class PriorityTask
  implements Runnable
{
  final Runnable completion;
  final NamedHandler handler;
  final int priority = 10;
  final Runnable task;
  
  PriorityTask(Runnable task)
  {
    this.task = task;
    this.handler =null;
    this.completion =null;
  }
  
  @Override
  public final void run()
  {
    Process.setThreadPriority(this.priority);
    try
    {
      this.task.run();
      if ((this.handler == null) || (this.completion == null)) {
    	  return;
      }
      this.handler.post(this.completion);
    }
    catch (Throwable throwable)
    {
	  if (TaskScheduler.reportErrors)
	  {
        if (TaskScheduler.mainHandler == null) {
     	   TaskScheduler.initMainHandler();
        }
        TaskScheduler.mainHandler.post(new MessageRethrowTask(this, throwable));
	  }
    }
    finally
    {
      if (this.priority != 10)
        Process.setThreadPriority(10);
    }
  }
}
