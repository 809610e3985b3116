/*
 * Handles dispatched messages and turns two of them into package installs: an opened download task
 * whose file name contains ".apk", and a Uri already passed by ApkCheckTask. Both go through
 * installApk, which starts a VIEW intent with the package-archive MIME type from the handler's
 * context. The send and result callbacks do nothing.
 */
package com.MelvaLor.mini.infoflow.main.base.download.business;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;

import com.MelvaLor.mini.base.handler.BaseHandler;
import com.MelvaLor.mini.base.cache.MessageIds;
import com.MelvaLor.mini.infoflow.main.base.download.DownloadTask;

public class DownloadHandler extends BaseHandler {
    private void installApk(Uri apkFile) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setFlags(268435456);
            intent.setDataAndType(apkFile, "application/vnd.android.package-archive");
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    @Override
    public final void handleMessage(int messageCode, Message msg) {
        if (msg.what == MessageIds.MSG_NOOP) {
            msg.getData();
        } else if (msg.what == MessageIds.MSG_OPEN_DOWNLOADED_FILE) {
            DownloadTask task = (DownloadTask)msg.obj;
            if (task.taskInfo.fileName.toLowerCase().contains(".apk")) {
                this.installApk(Uri.parse("file://" + task.taskInfo.cacheDir + "/" + task.taskInfo.fileName));
            }
        } else if (msg.what == MessageIds.MSG_INSTALL_APK) {
            // Here obj must be a Uri, as ApkCheckTask sends it.
            this.installApk((Uri)msg.obj);
        } else if (msg.what == MessageIds.MSG_NOOP) {
            msg.getData();
        }

    }

    @Override
    public final void onMessageSent(int messageCode, Message msg) {
    }

    @Override
    public final Object onMessageResult(int messageCode, Message msg) {
        // No message yields a result.
        return null;
    }
}
