/*
 * Called through UpdateManager.startDownloadTask, it either reports an APK that is already valid
 * or queues a download for it. It first checks whether the file at the computed download path
 * already matches the update's MD5. If so, it runs the optional callback and stops; otherwise it
 * builds a request and starts a task with the download manager. In the auto flow the callback is
 * an AutoUpdateDialogTask, so an APK that is already on disk goes straight to the dialog step.
 */
package com.MelvaLor.mini.feature.update;

import com.MelvaLor.mini.app.DebugConfig;
import com.uc.quark.DownloadManager;
import com.uc.quark.DownloadRequest;
import com.uc.quark.DownloadRequestBuilder;
import com.uc.quark.DownloadTask;
import com.ucweb.upgrade.UpdateInfo;

final class ApkDownloadTask
implements Runnable {
    final Runnable callback;
    final UpdateInfo updateInfo;
    final boolean silent;

    ApkDownloadTask(UpdateInfo updateInfo, boolean silent, Runnable runnable) {
        this.updateInfo = updateInfo;
        this.silent = silent;
        this.callback = runnable;
    }

    @Override
    public final void run() {
        String fileName = UpdateManager.buildApkFileName(this.updateInfo);
        String apkPath = UpdateManager.resolveApkPath(fileName);
        if (DebugConfig.isDebug()) {
            String tag = UpdateManager.TAG;
            StringBuilder stringBuilder = new StringBuilder("downloadApk : [url: ");
            stringBuilder.append(this.updateInfo.url);
            stringBuilder.append(", path: ");
            stringBuilder.append(apkPath);
            stringBuilder.append(", isSilent: ");
            stringBuilder.append(this.silent);
            stringBuilder.append("]");
        }
        // A file that already passes the MD5 check is not downloaded again; with a null callback
        // nothing further happens in that case.
        if (!UpdateManager.verifyApk(this.updateInfo, apkPath)) {
            DownloadRequestBuilder requestBuilder = new DownloadRequestBuilder();
            requestBuilder.url = this.updateInfo.url;
            requestBuilder.fileName = fileName;
            requestBuilder.mimeType = "application/vnd.android.package-archive";
            requestBuilder.resumable = true;
            // The title carries the version name and the MD5 joined by "|".
            requestBuilder.title = this.updateInfo.versionName + "|" + this.updateInfo.md5;
            requestBuilder.visible = true;
            requestBuilder.silent = this.silent;
            requestBuilder.savePath = apkPath;
            requestBuilder.replaceExisting = false;
            DownloadRequest downloadRequest = requestBuilder.build();
            DownloadTask downloadTask = DownloadManager.getInstance().createTask(downloadRequest);
            // A task reporting status -1 is removed, with true as the second argument, and then
            // created again from the same request.
            if (downloadTask.getStatus() == -1) {
                DownloadManager.getInstance().removeTask(downloadTask.getId(), true);
                downloadTask = DownloadManager.getInstance().createTask(downloadRequest);
            }
            downloadTask.setSilent(this.silent);
            // start is skipped when the task reports status -3, 1, 2, 6 or 3, so running this
            // again for a task in one of those states does not call start a second time.
            if (downloadTask.getStatus() != -3 && downloadTask.getStatus() != 1 && downloadTask.getStatus() != 2 && downloadTask.getStatus() != 6 && downloadTask.getStatus() != 3) {
                downloadTask.start();
            }
        } else if (this.callback != null) {
            this.callback.run();
        }
    }
}
