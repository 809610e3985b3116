package com.MelvaLor.mini.feature.download.manager;

import com.MelvaLor.mini.business.stat.StatReporter;
import com.uc.quark.DownloadTask;

/**
 * Counts what the user does with a download (open, delete, pause, continue, retry).
 */
public final class DownloadActionStats {
    public static void record(DownloadTask task, String action) {
        // valueOf turns a null mime type into the text "null", so the event is still sent.
        StatReporter.onEvent("download", "download", action, new String[]{"mime", String.valueOf(task.getMimeType())});
    }
}
