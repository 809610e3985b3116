/*
 * Runs off the calling thread, posted by PicZipLoader.downloadZip, and decides whether the picture
 * archive must be fetched again. The cache counts as current only if the key-value record of the
 * last extracted URL equals the current zipUrl and the MD5-named file that unzip wrote is present
 * and non-empty. Otherwise the whole cache directory is wiped and recreated, and a download into
 * it is started. The result then comes back through PicZipLoader.onProgress.
 */
package com.MelvaLor.mini.infoflow.main.business.picture;

import com.MelvaLor.mini.infoflow.base.util.file.FileUtils;
import com.MelvaLor.mini.infoflow.main.base.ad.InfoflowStatistics;
import com.MelvaLor.mini.infoflow.main.base.download.TaskFactory;
import com.MelvaLor.mini.infoflow.main.base.download.DownloadManager3;
import com.MelvaLor.mini.infoflow.main.base.download.business.InfoFlowDownloader;
import com.MelvaLor.mini.storage.KeyValueStore;
import com.uc.common.util.text.StringUtils;

import java.io.File;

final class ClearOldDownloadTask implements Runnable {
   final PicZipLoader owner;

   ClearOldDownloadTask(PicZipLoader owner) {
      this.owner = owner;
   }

   @Override
   public final void run() {
      PicZipLoader loader = this.owner;
      String url = this.owner.zipUrl;
      // Same name that PicZipLoader.unzip writes the decompressed or renamed archive to, so both
      // sides agree on it through toCacheName.
      File file = new File(loader.cacheDir + PicZipLoader.toCacheName(url));
      // PicZipLoader.unzip writes this entry only after a successful extraction, so it is null or
      // stale until one has completed.
      String lastUrl = KeyValueStore.get("A3419CE67E10F28D16E863CBD93D0D89");
      boolean upToDate;
      // All three must hold: if the configured URL changes, lastUrl differs and the archive is
      // fetched again even though an old file is still on disk.
      if (StringUtils.isEqual(lastUrl, url) && file.exists() && file.length() > 0L) {
         upToDate = true;
      } else {
         StringBuilder message = new StringBuilder("删除上次下载文件：url相等：");
         message.append(StringUtils.isEqual(lastUrl, url));
         message.append(" lastURL:");
         message.append(lastUrl);
         message.append(" nowURL:");
         message.append(url);
         message.append(" 文件存在：");
         message.append(file.exists());
         message.append(" 文件大小:");
         message.append(file.length());
         // Removes previously extracted pictures too, so loadDrawable returns its color fallback
         // until the new archive has been extracted.
         FileUtils.deletePath(loader.cacheDir);
         // The directory is recreated because the download task saves into it.
         file = new File(loader.cacheDir);
         if (!file.exists()) {
            file.mkdirs();
         }

         upToDate = false;
      }

      if (!upToDate) {
         InfoflowStatistics.getInstance();
         InfoflowStatistics.reportPicZipDownload(0, (String)null);
         InfoFlowDownloader.getInstance();
         String downloadUrl = this.owner.zipUrl;
         String saveDir = this.owner.cacheDir;
         StringBuilder nameBuilder = new StringBuilder();
         String cacheName = PicZipLoader.toCacheName(this.owner.zipUrl);
         // The ".tmp" suffix keeps the partial download apart from the final MD5-named file; unzip
         // locates it through the task's own cacheDir and fileName.
         String tmpName = nameBuilder.append(cacheName).append(".tmp").toString();
         if (!StringUtils.isEmpty(downloadUrl) && !StringUtils.isEmpty(saveDir) && !StringUtils.isEmpty(tmpName)) {
            DownloadManager3.startTask(TaskFactory.createTask(downloadUrl, saveDir, tmpName, 6));
         }
      }

   }
}
