/*
 * Filters download progress events down to the URL of its download button and forwards their state
 * and progress to that button. On state 1005 it reads the package name from the downloaded APK and
 * stores it under that URL. On state 1008 it drops the update if that stored package is already
 * installed.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.cards;

import com.MelvaLor.mini.config.AppConfig;
import com.MelvaLor.mini.infoflow.main.base.download.DownloadTask;
import com.MelvaLor.mini.infoflow.main.base.download.business.InfoFlowDownloader;
import com.MelvaLor.mini.infoflow.main.base.download.business.ProgressListener;
import com.MelvaLor.mini.infoflow.main.channel.utils.ChannelUtils;
import com.uc.common.util.text.StringUtils;

final class DownloadProgressListener implements ProgressListener {
   final DownloadButton card;

   DownloadProgressListener(DownloadButton card) {
      this.card = card;
   }

   @Override
   public final void onProgress(String url, int state, float progress) {
      if (StringUtils.areEqual(url, this.card.downloadUrl)) {
         if (state == 1005) {
            DownloadTask task = InfoFlowDownloader.getInstance().findTask(this.card.downloadUrl);
            if (task != null) {
               // The APK path is the task's cache directory joined to its file name with no
               // separator added in between.
               String packageName = ChannelUtils.getPackageNameFromApk(task.taskInfo.cacheDir + task.taskInfo.fileName);
               AppConfig.savePackageName(this.card.downloadUrl, packageName);
            }
         }

         if (state == 1008) {
            String packageName = AppConfig.getPackageName(this.card.downloadUrl);
            // An empty stored name, for example when state 1005 never saved one, lets the update
            // through.
            if (!StringUtils.isEmpty(packageName) && ChannelUtils.isPackageInstalled(packageName)) {
               return;
            }
         }

         this.card.updateDownloadState(state, progress);
      }
   }
}
