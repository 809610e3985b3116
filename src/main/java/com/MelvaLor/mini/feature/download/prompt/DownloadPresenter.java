package com.MelvaLor.mini.feature.download.prompt;

import android.view.View;
import android.webkit.ValueCallback;

import com.MelvaLor.mini.base.cache.MessageIds;
import com.MelvaLor.mini.base.cache.MessageSender;
import com.MelvaLor.mini.base.host.view.HistoryEntry;
import com.MelvaLor.mini.base.host.view.StatCounter;
import com.MelvaLor.mini.base.mvp.BasePresenter;
import com.MelvaLor.mini.base.system.util.ScreenUtil;
import com.MelvaLor.mini.feature.download.ui.DownloadActionHandler;
import com.uc.quark.DownloadManager;
import com.uc.quark.DownloadObserver;
import com.uc.quark.DownloadTask;

import java.io.File;

/**
 * Drives the download panel and the task dialog: loads the downloads, carries out the rows'
 * actions, and closes its window on back.
 */
public final class DownloadPresenter implements BasePresenter, DownloadActionHandler, DownloadObserver {
    /**
     * Either a DownloadPanel or a TaskDialogView. Every use checks its type first.
     */
    final Object view;
    final StatCounter windowStack;

    public DownloadPresenter(Object view, StatCounter windowStack) {
        this.view = view;
        this.windowStack = windowStack;
    }

    /** Hands the downloads of this run, newest first, to the callback. */
    void loadTasks(ValueCallback<Object> callback) {
        java.util.List<DownloadTask> tasks = DownloadManager.getInstance().getTasks();
        // Reversed in place, so the list getTasks returned is itself reordered.
        java.util.Collections.reverse(tasks);
        callback.onReceiveValue(tasks);
    }

    void onPreviewModeChanged(boolean preview) {
    }

    void updateViews() {
        if (view instanceof DownloadPanel) {
            ((DownloadPanel) view).refresh();
        }
    }

    View getViewFor(HistoryEntry entry) {
        return windowStack.getWindowView(entry);
    }

    /** While shown, the panel follows every download's progress. */
    void onShown() {
        DownloadManager.getInstance().addObserver(this);
    }

    void onBackPressed() {
        // The observer added in onShown is removed before leaving, so the closed view gets no more
        // updates.
        DownloadManager.getInstance().removeObserver(this);
        MessageSender.getInstance().sendEmpty(MessageIds.MESSAGE_ID_23);
    }

    void deleteTask(int id, boolean keepFile) {
        // keepFile false also deletes the file.
        DownloadManager.getInstance().removeTask(id, !keepFile);
    }

    /** Fetches the file again from its start. */
    void restartTask(int id) {
        DownloadTask task = DownloadManager.getInstance().getTask(id);
        if (task != null) {
            // Paused before its file is deleted so that nothing writes into it meanwhile, then
            // started again.
            task.pause();
            new File(task.getPath()).delete();
            task.start();
        }
    }

    @Override
    public void openFile(String path, String mimeType) {
        ScreenUtil.openFile(path, mimeType);
    }

    @Override
    public void deleteTask(int id) {
        // A row's delete always removes the file too, then the panel reloads its list.
        deleteTask(id, false);
        updateViews();
    }

    @Override
    public void retryAction(DownloadTask task) {
        task.start();
    }

    @Override
    public void onStatusChanged(DownloadTask task, int status, long current, long total) {
        // A panel redraws its rows for any task. A task dialog reacts only to its own task.
        if (view instanceof DownloadPanel) {
            ((DownloadPanel) view).listHelper.adapter.notifyItemsChanged();
        } else if (view instanceof TaskDialogView && ((TaskDialogView) view).params.taskId == task.getId()) {
            // Only COMPLETED finishes the dialog. Every other status is shown as progress.
            if (status == DownloadTask.COMPLETED) {
                ((TaskDialogView) view).onFinished();
            } else {
                ((TaskDialogView) view).onProgress(current, total);
            }
        }
    }
}
