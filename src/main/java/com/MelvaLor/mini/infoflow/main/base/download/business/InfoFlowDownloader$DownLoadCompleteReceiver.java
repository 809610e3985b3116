/*
 * Reacts to the system's download-complete broadcast. It looks up the finished entry in the
 * platform DownloadManager by the id in the intent and branches on its status. Status 8 may save
 * the file name to AppConfig when it contains the downloader's keyword. It then passes the local
 * Uri to ApkCheckTask through TaskScheduler. Status 16 shows a toast and removes the entry.
 */
package com.MelvaLor.mini.infoflow.main.base.download.business;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.config.AppConfig;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.MelvaLor.mini.ui.toast.ToastManager;
import com.uc.common.util.app.AppContextProvider;
import com.uc.common.util.text.StringUtils;
import com.uc.thread.TaskScheduler;

public class InfoFlowDownloader$DownLoadCompleteReceiver extends BroadcastReceiver {
    /**
     * Supplies fileKeyword for the status-8 name match and is passed on to ApkCheckTask.
     */
    final InfoFlowDownloader downloader;

    public InfoFlowDownloader$DownLoadCompleteReceiver(InfoFlowDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("android.intent.action.DOWNLOAD_COMPLETE")) {
            // An intent without the id extra falls back to -1, which is still used as the query
            // filter.
            long downloadId = intent.getLongExtra("extra_download_id", -1);
            DownloadManager downloadManager = (DownloadManager) AppContextProvider.appContext.getSystemService("download");
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            Cursor cursor = downloadManager.query(query);
            // Only the first matching row is read, and a null cursor or an empty result leaves the
            // broadcast with no effect.
            if (cursor != null && cursor.moveToFirst()) {
                // Each column index is looked up by name from the DownloadManager row before the
                // values are read.
                int columnIndex = cursor.getColumnIndex("status");
                int status = cursor.getInt(columnIndex);
                int columnReason = cursor.getColumnIndex("reason");
                int columnIndexTitle = cursor.getColumnIndex("title");
                int columnIndexTotalSize = cursor.getColumnIndex("total_size");
                int columnIndexBytes = cursor.getColumnIndex("bytes_so_far");
                int columnIndexLocalUri = cursor.getColumnIndex("local_uri");
                String title = cursor.getString(columnIndexTitle);
                int size = cursor.getInt(columnIndexTotalSize);
                int downloaded = cursor.getInt(columnIndexBytes);
                String localUri = cursor.getString(columnIndexLocalUri);
                int reason = cursor.getInt(columnReason);
                StringBuilder sb = new StringBuilder();
                sb.append(title).append("\n");
                sb.append("Downloaded ").append(downloaded).append(" / ").append(size);
                switch (status) {
                    case 8:
                        // The AppConfig write needs all three: a non-empty local Uri, a non-empty
                        // last segment, and a non-empty keyword that occurs in that segment. For
                        // example, keyword "news" and file "news_v2.apk" save "news_v2.apk".
                        if (StringUtils.isNotEmpty(localUri)) {
                            Uri fileUri = Uri.parse(localUri);
                            if (fileUri != null) {
                                if (StringUtils.isNotEmpty(fileUri.getLastPathSegment()) && StringUtils.isNotEmpty(this.downloader.fileKeyword)
                                        && fileUri.getLastPathSegment().contains(this.downloader.fileKeyword)) {
                                    AppConfig.put("F8E8AABA0D73D6A7E19BD871D614BC3C", fileUri.getLastPathSegment());
                                }
                            }
                        }
                        // This scheduling doesn't depend on the keyword match above, so every
                        // status-8 row with a parsable local Uri gets an APK check.
                        Uri uri = Uri.parse(localUri);
                        if (uri != null) {
                            // The check runs as a task handed to TaskScheduler, not inline in
                            // onReceive.
                            TaskScheduler.post(0, new ApkCheckTask(this.downloader, uri));
                        }
                        break;
                    case 16:
                        // On status 16 a themed string toast is shown, then the entry is deleted
                        // from the system download manager by the same id.
                        ToastManager.getInstance().show(ThemeDrawables.themeStringById(R.string.gi), 0);
                        downloadManager.remove(downloadId);
                        break;
                    default:
                        break;
                }
            }
        } else {
            intent.getAction().equals("android.intent.action.DOWNLOAD_NOTIFICATION_CLICKED");
        }

    }
}
