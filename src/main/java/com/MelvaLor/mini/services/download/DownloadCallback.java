package com.MelvaLor.mini.services.download;

import com.MelvaLor.mini.base.cache.MessageIds;
import com.MelvaLor.mini.base.cache.MessageSender;
import com.uc.quark.DownloadManager;
import com.uc.quark.DownloadStateListener;
import com.uc.quark.DownloadTask;
import com.uc.quark.DownloadTaskInfo;

/**
 * Follows the downloads the user starts: each change sends the number of running downloads
 * (MESSAGE_ID_24), which the download panel shows and refreshes with.
 */
public final class DownloadCallback implements DownloadStateListener {
    private static final DownloadCallback INSTANCE = new DownloadCallback();

    public static DownloadCallback getInstance() {
        return INSTANCE;
    }

    @Override
    public void onStateChanged(DownloadTaskInfo task, int status, long completePos, long totalSize) {
        // Recounted over all tasks on every change rather than kept as a tally, so a missed event
        // cannot leave the number wrong.
        int running = 0;
        for (DownloadTask t : DownloadManager.getInstance().getTasks()) {
            if (DownloadManager.isActive(t.getId())) {
                running++;
            }
        }
        // Sent on every change, even when the count is unchanged.
        MessageSender.getInstance().sendWithObject(MessageIds.MESSAGE_ID_24, running);
    }
}
