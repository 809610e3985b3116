/*
 * Serves pictures from an archive whose URL comes from A/B config, and keeps that archive
 * downloaded and extracted under the app's data directory. loadDrawable reads a picture from the
 * extracted folder through ResourceCache. On a miss it returns a theme color and may call
 * downloadZip, which posts ClearOldDownloadTask to start a download. The downloader's events reach
 * onProgress: code 1005 posts UnzipTask, which calls unzip and then notifies listeners, and code
 * 1006 notifies at once. The helper tasks read cacheDir and zipUrl directly, and a key-value
 * record of the last extracted URL links unzip to the next freshness check.
 */
package com.MelvaLor.mini.infoflow.main.business.picture;

import android.graphics.Bitmap;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import com.MelvaLor.mini.business.config.abtest.AbTestConfig;
import com.MelvaLor.mini.infoflow.base.util.file.FileUtils;
import com.MelvaLor.mini.infoflow.main.base.ad.InfoflowStatistics;
import com.MelvaLor.mini.infoflow.main.base.download.DownloadTask;
import com.MelvaLor.mini.infoflow.main.base.download.ErrorCodeMapper;
import com.MelvaLor.mini.infoflow.main.base.download.business.InfoFlowDownloader;
import com.MelvaLor.mini.infoflow.main.base.download.business.ProgressListener;
import com.uc.util.digest.Md5Digest;
import com.MelvaLor.mini.storage.KeyValueStore;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.uc.common.util.app.AppContextProvider;
import com.uc.common.util.text.StringUtils;
import com.uc.thread.TaskScheduler;
import com.uc.framework.resources.ResourceCache;
import com.uc.framework.resources.ZipUtils;
import com.uc.util.BitmapUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.zip.GZIPInputStream;

public final class PicZipLoader implements ProgressListener {
   /**
    * Ends with a separator so names can be appended directly.
    */
   public static final String PIC_ZIP_DIR = "piczip" + File.separator;
   public static final ColorFilter GRAY_FILTER = new LightingColorFilter(-7829368, 0);
   /**
    * Read by NotifyListenersTask; weak references do not keep a listener alive.
    */
   List<WeakReference<ProgressListener>> listeners;
   /**
    * Ends with a separator, so cacheDir + name forms a path inside it.
    */
   String cacheDir = AppContextProvider.getAppContext().getApplicationInfo().dataDir + File.separator + PIC_ZIP_DIR;
   /**
    * Read once at construction; when empty, downloadZip does nothing and loadDrawable only returns
    * the color fallback.
    */
   String zipUrl = AbTestConfig.getInstance().getString("mini_pic_zip_downloadurl");

   public PicZipLoader() {
      // Registration delivers events for every downloader task here, which is why onProgress
      // filters by URL.
      InfoFlowDownloader.getInstance().addListener(this);
   }

   public static PicZipLoader getInstance() {
      return InstanceHolder.instance;
   }

   @Override
   public final void onProgress(String url, int code, float progress) {
      // Events for other downloads are ignored, and codes other than 1005 and 1006 are dropped.
      if (StringUtils.isEqual(url, this.zipUrl)) {
         switch(code) {
         case 1005:
            // Listeners hear code 1005 only after UnzipTask has run unzip on queue 1.
            TaskScheduler.post(1, new UnzipTask(this, url, code, progress));
            break;
         case 1006:
            this.notifyListeners(url, code, progress);
            InfoflowStatistics.getInstance();
            InfoflowStatistics.reportPicZipDownload(4, (String)null);
         }
      }

   }

   final void notifyListeners(String url, int code, float progress) {
      // Listeners are called on scheduler queue 2, not on the caller's thread.
      TaskScheduler.post(2, new NotifyListenersTask(this, url, code, progress));
   }

   public final void downloadZip() {
      if (!StringUtils.isEmpty(this.zipUrl)) {
         TaskScheduler.post(1, new ClearOldDownloadTask(this));
      }

   }

   /**
    * Returns picture name from the extracted archive folder, or a ColorDrawable of theme color
    * colorName when it is missing.
    */
   public final Drawable loadDrawable(String name, String colorName) {
      String zipName;
      if (StringUtils.isEmpty(this.zipUrl)) {
         zipName = null;
      } else {
         // The folder name is the last path segment up to its first dot: a segment "icons.v2.zip"
         // gives "icons", so the lookup is cacheDir + "icons" + separator + name.
         String lastSegment = Uri.parse(this.zipUrl).getLastPathSegment();
         if (StringUtils.isEmpty(lastSegment)) {
            zipName = "";
         } else {
            String[] parts = lastSegment.split("\\.");
            if (parts.length > 0 && !TextUtils.isEmpty(parts[0])) {
               zipName = parts[0];
            } else {
               zipName = "";
            }
         }
      }

      Drawable found;
      if (StringUtils.isEmpty(zipName)) {
         found = null;
      } else {
         String path = this.cacheDir + zipName + File.separator + name;
         Drawable drawable;
         // Cached by full path, so repeated calls share one decoded drawable.
         if (ResourceCache.get(path) instanceof Drawable) {
            drawable = (Drawable)ResourceCache.get(path);
         } else {
            Rect padding = new Rect();
            Bitmap bitmap = BitmapUtils.decodeBitmap(AppContextProvider.getContext(), 0, path, padding, 0.0F, 0.0F, true, false);
            if (bitmap != null) {
               drawable = BitmapUtils.createDrawable(AppContextProvider.getContext(), bitmap, padding, path);
               // Cost is taken as width × height × 4 bytes; a 100×50 image gives 20000. The cast
               // makes the product long.
               ResourceCache.put(path, drawable, (long)drawable.getIntrinsicWidth() * drawable.getIntrinsicHeight() * 4L);
               drawable.clearColorFilter();
            } else {
               drawable = null;
            }
         }

         found = drawable;
      }

      Drawable result;
      if (found != null) {
         result = found;
      } else {
         // The picture is not available yet: fall back to a plain color and (re)start the zip download if needed.
         DownloadTask task = InfoFlowDownloader.getInstance().findTask(this.zipUrl);
         boolean shouldDownload = true;
         if (task != null) {
            // The download is restarted when no task exists or the mapped state is 1005, 1006,
            // 1008 or 1004; any other state leaves the existing task alone.
            int state = ErrorCodeMapper.mapErrorCode(task.taskInfo.taskState);
            if (state != 1005 && state != 1006 && state != 1008 && state != 1004) {
               shouldDownload = false;
            }
         }

         if (shouldDownload) {
            this.downloadZip();
            InfoflowStatistics.getInstance();
            InfoflowStatistics.reportPicZipDownload(3, (String)null);
         }

         InfoflowStatistics.getInstance();
         // Statistic 5 records the missing name on every miss, whether or not a download starts.
         InfoflowStatistics.reportPicZipDownload(5, name);
         result = new ColorDrawable(ThemeDrawables.colorByName(colorName));
      }

      return result;
   }

   /**
    * Same URL always gives the same fixed-length name, which ClearOldDownloadTask and unzip both
    * depend on.
    */
   static String toCacheName(String url) {
      return Md5Digest.md5(url);
   }

   /**
    * No separator is inserted, so path must supply any slash the domain lacks.
    */
   public static String buildPicUrl(String path) {
      StringBuilder builder = new StringBuilder();
      builder.append(AbTestConfig.getInstance().getString("net_pic_domain")).append(path);
      return builder.toString();
   }

   /**
    * Runs on queue 1 through UnzipTask. It locates the finished task's ".tmp" file and gunzips it
    * into cacheDir + MD5(url) when the response was gzip-encoded, or renames it otherwise. It then
    * extracts that archive into cacheDir and records the URL so that ClearOldDownloadTask treats
    * the cache as current.
    */
   static void unzip(PicZipLoader loader, String url) {
      InfoflowStatistics.getInstance();
      InfoflowStatistics.reportPicZipDownload(1, (String)null);
      DownloadTask task = InfoFlowDownloader.getInstance().findTask(url);
      if (task != null) {
         String downloadPath = task.taskInfo.cacheDir + task.taskInfo.fileName;
         File downloadFile = new File(downloadPath);
         if (downloadFile.exists()) {
            HashMap<String, String> headers = task.headers;
            String encoding = "";
            if (headers != null) {
               // An absent header leaves encoding null, which takes the rename branch.
               encoding = headers.get("Content-Encoding");
            }

            String targetPath = loader.cacheDir + Md5Digest.md5(url);
            File targetFile = new File(targetPath);
            if (!targetFile.exists()) {
               FileUtils.resolveFile(targetPath);
            }

            if (encoding != null && encoding.equalsIgnoreCase("gzip")) {
               GZIPInputStream in = null;
               FileOutputStream out = null;
               try {
                  in = new GZIPInputStream(new FileInputStream(downloadFile));
                  out = new FileOutputStream(targetFile);
                  BufferedOutputStream buffered = new BufferedOutputStream(out);
                  byte[] buffer = new byte[5120];

                  while(true) {
                     int read = in.read(buffer);
                     if (read == -1) {
                        break;
                     }

                     buffered.write(buffer, 0, read);
                  }

                  // Flushed and synced so the whole file is on disk before ZipUtils reads it.
                  buffered.flush();
                  FileDescriptor fd = out.getFD();
                  if (fd != null) {
                     fd.sync();
                  }

                  in.close();
                  out.close();

                  try {
                     out.close();
                     in.close();
                  } catch (IOException closeError) {
                     com.google.a.a.a.a.a.a_2.a();
                  }
               } catch (IOException e) {
                  // A failed read or write deletes the download and returns before extraction, so
                  // the URL record is not updated and the next freshness check downloads again.
                  com.google.a.a.a.a.a.a_2.a();
                  try {
                     if (out != null) {
                        out.close();
                     }

                     if (in != null) {
                        in.close();
                     }

                     downloadFile.delete();
                     return;
                  } catch (IOException closeError) {
                     com.google.a.a.a.a.a.a_2.a();
                  }
               } catch (Throwable t) {
                  try {
                     if (out != null) {
                        out.close();
                     }

                     if (in != null) {
                        in.close();
                     }
                  } catch (IOException closeError) {
                     com.google.a.a.a.a.a.a_2.a();
                  }

                  // Any other throwable is rethrown after the streams are closed.
                  throw t;
               }
            } else {
               downloadFile.renameTo(targetFile);
            }

            downloadFile.delete();

            try {
               ZipUtils.unzip(targetFile.getAbsolutePath(), loader.cacheDir);
               // Written only after extraction succeeds; if ZipUtils throws, the record stays
               // unchanged and the archive is fetched again later.
               KeyValueStore.put("A3419CE67E10F28D16E863CBD93D0D89", url);
               InfoflowStatistics.getInstance();
               InfoflowStatistics.reportPicZipDownload(2, (String)null);
            } catch (Throwable t) {
               com.google.a.a.a.a.a.a_2.a();
            }
         }
      }

   }
}
