/*
 * Job queued by ResourceUpdater.startDownload: it has the owner unpack the source at url into
 * destPath, using a VitamioTemp folder under the plugin directory for staging. The result is
 * posted to the owner's handler as a success or failure notifier, and on failure any partial
 * destPath is removed first. Either way the source and the temporary md5 file are deleted
 * afterwards.
 */
package com.MelvaLor.mini.feature.update2;

import com.MelvaLor.mini.feature.video.common.VideoPluginPaths;
import com.MelvaLor.mini.infoflow.base.util.file.FileUtils;
import com.uc.common.util.app.AppContextProvider;

import java.io.File;

final class DownloadTask implements Runnable {

    final String url;
    final String destPath;
    final String md5Info;
    final int version;
    final ResourceUpdater owner;

    DownloadTask(ResourceUpdater owner, String url, String destPath, String md5Info, int version) {
        this.owner = owner;
        this.url = url;
        this.destPath = destPath;
        this.md5Info = md5Info;
        this.version = version;
    }

    @Override
    public final void run() {
        String tempPath = VideoPluginPaths.getPluginDir(AppContextProvider.getAppContext()) + "VitamioTemp/";
        if (owner.installFiles(url, destPath, tempPath, md5Info)) {
            owner.handler.post(new InstallSuccessNotifier(this));
        } else {
            try {
                File file = new File(destPath);
                if (file.exists()) {
                    FileUtils.deleteRecursively(file);
                }
            } catch (Exception e) {
                com.google.a.a.a.a.a.a_2.a();
            }
            owner.handler.post(new InstallFailureNotifier(this));
        }

        FileUtils.deletePath(url);

        ResourceUpdater.deleteTempMd5();
    }

}
