package com.MelvaLor.mini.feature.download.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.MelvaLor.mini.feature.download.cache.CacheHolder;
import com.MelvaLor.mini.feature.download.cache.DrawableLoadTask;
import com.MelvaLor.mini.feature.download.cache.ImageLoadTask;
import com.uc.quark.DownloadTask;
import com.uc.thread.TaskScheduler;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the download list. A click on a row's button runs the action its state calls for;
 * a finished file's own icon (an installer's, a picture's) replaces the type icon once loaded.
 */
public final class DownloadListAdapter extends BaseAdapter implements DownloadStateListener {
    /**
     * Replaced as a whole by DownloadListHelper.setItems(); call notifyItemsChanged() after any
     * change, or getView may index past the end.
     */
    public List<DownloadTask> tasks = new ArrayList<>();
    public DownloadActionHandler actionHandler;
    DownloadListHelper helper;

    public void notifyItemsChanged() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tasks.size();
    }

    @Override
    public DownloadTask getItem(int position) {
        return tasks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids come from the tasks, not from positions.
        return tasks.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused row still holds the previous task's fields, so each is set again below.
        DownloadItemView row = convertView instanceof DownloadItemView ? (DownloadItemView) convertView : new DownloadItemView(parent.getContext());
        DownloadTask task = tasks.get(position);
        row.position = position;
        row.actionListener = this;
        row.setTag(task);
        row.fileName = task.getFileName();
        row.titleView.setText(task.getFileName());
        // Runs on the calling thread; from getView that is the main thread, so the row is filled
        // before it is returned.
        new ItemRefreshTask(new DownloadItemBinder(row), task).run();
        // Only finished files get their own icon; the load is posted and reaches the row later.
        if (task.getStatus() == DownloadTask.COMPLETED) {
            TaskScheduler.postWithCallback(0, new DrawableLoadTask(CacheHolder.getCache(), task.getPath()),
                    new ImageLoadTask(CacheHolder.getCache(), new IconLoadCallback(this), task.getPath(), row));
        }
        return row;
    }

    @Override
    public void onStateChanged(int state) {
        notifyItemsChanged();
    }

    @Override
    public void onItemAction(int position, Object tag, boolean checked, boolean nameUnchanged) {
        // Ignored while the helper has clicks off; with no helper every click counts.
        if (tag instanceof DownloadTask && (helper == null || helper.clickEnabled)) {
            TaskScheduler.execute(new DownloadActionTask(this, (DownloadTask) tag, false, false, null));
        }
    }

    @Override
    public void onProgressChanged(boolean visible, int progress) {
    }
}
