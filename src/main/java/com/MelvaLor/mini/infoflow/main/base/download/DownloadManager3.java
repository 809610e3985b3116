/*
 * Filters download callbacks so that an outside listener only hears about tasks whose taskId was
 * registered. The constructor wraps a DownloadMessenger in a ForwardingListener and installs it as
 * the listener of the DownloadManager2 instance. DownloadMessenger posts progress and completion
 * as message 1001 to a DownloadHandler built on the main looper with this object. onDownloadEvent
 * passes an event on only if the task's taskId is already in taskIds, so ids must be added with
 * addTaskId before their events arrive.
 */
package com.MelvaLor.mini.infoflow.main.base.download;

import android.content.Context;
import android.os.Handler;

import com.MelvaLor.mini.infoflow.main.base.download.listener.DownloadListener;
import com.uc.common.util.app.AppContextProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 提供包级接口来管理下载模块
 *
 */
public final class DownloadManager3 implements DownloadListener {
    /**
     * addTaskId keeps this list free of duplicates, and onDownloadEvent looks ids up with a linear
     * contains.
     */
    public List<Integer> taskIds;// 保证id是唯一的
    final Handler handler;

    private final int messageWhat;
    private DownloadObserver internalListener;
    private DownloadListener listener = null;

    public DownloadManager3(Context context, DownloadListener downloadListener) {
        messageWhat = 1001;
        taskIds = new ArrayList();
        this.listener = null;
        // The handler uses the main looper of the application context from AppContextProvider, not
        // the context passed in.
        handler = new DownloadHandler(this, AppContextProvider.getContext().getMainLooper());
        internalListener = new DownloadMessenger(this);
        this.listener = downloadListener;
        DownloadManager2 instance = DownloadManager2.getInstance(context);
        // Overwrites the listener field of the shared DownloadManager2, so the most recently
        // constructed DownloadManager3 takes it over.
        instance.listener = new ForwardingListener(instance.context, this.internalListener);
        this.taskIds = new ArrayList();
    }
    
    /**
     * 登记一个需要回调的 taskId
     */
    public final void addTaskId(int taskId) {
        Integer num = taskId;
        // Adding the same id twice has no extra effect.
        if (!this.taskIds.contains(num)) {
            this.taskIds.add(num);
        }
    }

    /**
     * 启动任务
     */
    public static int startTask(DownloadTask downloadTask) {
        // Hands the task to DownloadManager2.handleAction with action code 1; the result is always
        // -1 and carries no task id.
        DownloadManager2.getInstance(AppContextProvider.getContext()).handleAction(downloadTask, false, 1);
        return -1;
    }

    @Override
    public final void onDownloadEvent(int state, Object obj) {
        // Events are dropped when no listener is set, obj is not a DownloadTask, or its taskId is
        // unregistered; the int taskId is boxed, so contains compares by value.
        if (listener != null &&
                obj instanceof DownloadTask && this.taskIds.contains(((DownloadTask) obj).taskInfo.taskId)) {
            listener.onDownloadEvent(state, obj);
        }
    }
}
