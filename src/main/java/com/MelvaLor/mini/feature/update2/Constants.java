package com.MelvaLor.mini.feature.update2;

import android.content.Context;

import com.MelvaLor.mini.feature.video.common.VideoPluginPaths;
import com.uc.common.util.app.AppContextProvider;
import com.uc.quark.DownloadManager;
import com.uc.quark.DownloadRequestBuilder;
import com.uc.quark.DownloadStateListener;
import com.uc.quark.DownloadTask;
import com.uc.quark.DownloadTaskInfo;
import com.uc.thread.TaskScheduler;

/**
 * Keeps the video plugin installed: when it is missing, the plugin archive is downloaded from
 * archiveUrl, unpacked, checked against md5List ("name:md5;...") and moved into place. A failed
 * install is tried again a minute later; at most three attempts are made (counted in the
 * preferences).
 */
public final class Constants implements UpdateListener {
    /** Where the plugin archive is served; the start harness and tests point it at the file host. */
    public static String archiveUrl = "";
    public static String md5List = "";
    public static int version = 1;

    boolean enabled = true;
    /**
     * Guards retryUpdate so a running install is not started twice.
     */
    boolean updating;
    final ResourceUpdater updater = new ResourceUpdater(this);

    /** Checks in the background whether the plugin must be fetched. */
    public void check() {
        // Runs off the calling thread.
        TaskScheduler.execute(new UpdateCheckTask(this));
    }

    boolean isInstalled() {
        return VideoPluginPaths.isInstalled(AppContextProvider.getAppContext());
    }

    void setUpdating(boolean updating) {
        this.updating = updating;
    }

    void requestUpdate() {
        // With no url the update simply ends. onInstallFailure is not called, so no retry is
        // scheduled.
        if (archiveUrl == null || archiveUrl.isEmpty()) {
            setUpdating(false);
            return;
        }
        final Context context = AppContextProvider.getAppContext();
        DownloadRequestBuilder builder = new DownloadRequestBuilder();
        builder.url = archiveUrl;
        // The directory path ends with "/", so this gives <filesDir>/vitamio/plugin.zip.
        builder.savePath = VideoPluginPaths.getPluginDir(context) + "plugin.zip";
        // Each attempt downloads the archive from the start and keeps it hidden from the user's
        // download list.
        builder.resumable = false;
        builder.visible = false;
        builder.silent = true;
        DownloadTask task = DownloadManager.getInstance().createTask(builder.build());
        task.setStateListener(new DownloadStateListener() {
            @Override
            public void onStateChanged(DownloadTaskInfo info, int status, long done, long total) {
                if (status == DownloadTaskInfo.COMPLETED) {
                    // The finished task is removed with false because the archive at
                    // info.getPath() is still read below.
                    DownloadManager.getInstance().removeTask(info.getId(), false);
                    // The md5 list is parsed before the archive is installed against it.
                    updater.parseMd5List(md5List);
                    updater.startDownload(info.getPath(), VideoPluginPaths.getInstallDir(context), md5List, version);
                } else if (status == DownloadTaskInfo.ERROR) {
                    // A failed download counts as a failed install and schedules a retry.
                    DownloadManager.getInstance().removeTask(info.getId(), true);
                    onInstallFailure();
                }
            }
        }).start();
    }

    /**
     * A retry only starts a new check when nothing is running and the plugin is still missing.
     */
    void retryUpdate() {
        if (!updating && !isInstalled()) {
            check();
        }
    }

    @Override
    public void onInstallSuccess(int installedVersion) {
        setUpdating(false);
    }

    @Override
    public void onInstallFailure() {
        setUpdating(false);
        // A new try about a minute later, 60000 ms.
        TaskScheduler.postDelayed(2, new UpdateRetryTask(this), 60000L);
    }
}
