package com.MelvaLor.mini.feature.download.ui;

import com.uc.quark.DownloadTask;

/**
 * What a click on a download row's button ends in: open the file, drop the entry, or fetch again.
 */
public interface DownloadActionHandler {
    void openFile(String path, String mimeType);

    void deleteTask(int id);

    /**
     * Gets the whole task, unlike deleteTask, which gets only an id.
     */
    void retryAction(DownloadTask task);
}
