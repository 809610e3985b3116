/*
 * Decides, off the broadcast receiver, whether a finished download looks like an Android package,
 * and if so sends an install request carrying its Uri through the shared MessageSender.
 */
package com.MelvaLor.mini.infoflow.main.base.download.business;

import android.net.Uri;
import android.os.Message;

import com.MelvaLor.mini.base.cache.MessageSender;
import com.MelvaLor.mini.infoflow.base.util.file.FileSignature;
import com.MelvaLor.mini.infoflow.base.util.file.FileType;
import com.MelvaLor.mini.base.cache.MessageIds;

final class ApkCheckTask implements Runnable {
    final InfoFlowDownloader downloader;
    final Uri uri;

    ApkCheckTask(InfoFlowDownloader downloader, Uri uri) {
        this.downloader = downloader;
        this.uri = uri;
    }

    @Override
    public final void run() {
        // Either test is enough: the last path segment contains ".apk" in any letter case, or the
        // file's detected signature type is ZIP, so "update.bin" with a ZIP signature also
        // qualifies.
        if (this.uri.getLastPathSegment().toLowerCase().contains(".apk")
                || FileSignature.detectSignatureType(this.uri.getPath()) == FileType.ZIP) {
            Message message = Message.obtain();
            message.obj = this.uri;
            message.what = MessageIds.MSG_INSTALL_APK;
            MessageSender.getInstance().dispatch(message);
        }

    }

}
