/*
 * Runnable that asks the system media scanner to index a saved file. It then reports a statistic
 * carrying the FeedState count and shows a short toast. The path is tried first under "/mnt/",
 * then as a plain file path, and otherwise parsed as a URI.
 */
package com.MelvaLor.mini.infoflow.main.source.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.infoflow.base.system.SystemInfo;
import com.MelvaLor.mini.infoflow.main.base.ad.InfoflowStatistics;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.MelvaLor.mini.ui.toast.ToastManager;
import com.uc.common.util.app.AppContextProvider;
import com.uc.log.Log2;

import java.io.File;

final class MediaScanTask implements Runnable {
   final FeedState state;
   final String path;

   MediaScanTask(FeedState state, String path) {
      this.state = state;
      this.path = path;
   }

   @Override
   public final void run() {
      SystemInfo.load();
      Context context = AppContextProvider.getAppContext();
      String path = this.path;
      if(context != null) {
         Log2.println(2, "sendBroadcast", "uriString:" + path);

         try {
            // For "sdcard/a.jpg", "/mnt/sdcard/a.jpg" is checked first. If it is absent,
            // "sdcard/a.jpg" is checked, and if that is absent too the string is used as a URI.
            File mountedFile = new File("/mnt/" + path);
            Uri uri;
            if(!mountedFile.exists()) {
               File file = new File(path);
               uri = !file.exists() ? Uri.parse(path) : Uri.fromFile(file);
            } else {
               uri = Uri.fromFile(mountedFile);
            }

            // Sent only when an app context exists. Any exception is caught so the report and
            // toast below still run.
            context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));
         } catch (Exception e) {
            com.google.a.a.a.a.a.a_2.a();
         }
      }

      // Runs even without a context or after a failed broadcast. state must not be null here.
      InfoflowStatistics.getInstance();
      InfoflowStatistics.reportPicZipDownload(1, String.valueOf(this.state.count));
      ToastManager.getInstance().show(ThemeDrawables.themeStringById(R.string.jg), 1000);
   }
}
