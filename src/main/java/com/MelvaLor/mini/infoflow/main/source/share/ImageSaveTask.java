/*
 * Writes a bitmap as a JPEG named after fileName into the image save directory. Only if the write
 * succeeds does it post a MediaScanTask with the path and the callback. Opening, compressing,
 * flushing and closing are each wrapped on their own, so a failed compress still lets the stream
 * be flushed and closed.
 */
package com.MelvaLor.mini.infoflow.main.source.share;

import android.graphics.Bitmap;

import com.MelvaLor.mini.infoflow.base.system.SystemInfo;
import com.uc.common.util.text.StringUtils;
import com.uc.thread.TaskScheduler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageSaveTask implements Runnable {
    final Bitmap bitmap;
    final String fileName;
    final FeedState callback;

    public ImageSaveTask(FeedState callback, Bitmap bitmap, String fileName) {
        this.callback = callback;
        this.bitmap = bitmap;
        this.fileName = fileName;
    }

    @Override
    public final void run() {
        // A recycled or null bitmap, or an empty name, is skipped and nothing is posted.
        if (this.bitmap != null && !this.bitmap.isRecycled() && !StringUtils.isEmpty(this.fileName)) {
            // The directory string is concatenated directly, so it must end with a path separator.
            String path = SystemInfo.getImageSaveDir() + this.fileName + ".jpg";
            Bitmap bitmap = this.bitmap;
            Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
            boolean saved = false;
            if (bitmap != null) {
                FileOutputStream fileOutputStream;
                File file = new File(path);
                try {
                    // Missing parent directories are created. If this or opening the stream
                    // throws, the stream stays null and nothing is written.
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    fileOutputStream = new FileOutputStream(file);
                } catch (Throwable th) {
                    fileOutputStream = null;
                    com.google.a.a.a.a.a.a_2.a();
                }
                if (fileOutputStream != null) {
                    try {
                        // 100 is the highest JPEG quality; compress returns false if encoding
                        // fails.
                        saved = bitmap.compress(compressFormat, 100, fileOutputStream);
                    } catch (Throwable th2) {
                        com.google.a.a.a.a.a.a_2.a();
                    }
                    // A failed flush or close marks the save as failed even if compress succeeded.
                    try {
                        fileOutputStream.flush();
                    } catch (IOException e) {
                        saved = false;
                        com.google.a.a.a.a.a.a_2.a();
                    }
                    try {
                        fileOutputStream.close();
                    } catch (Throwable th3) {
                        saved = false;
                        com.google.a.a.a.a.a.a_2.a();
                    }
                }
            }
            // The callback gets the path only when the file was written.
            if (saved) {
                TaskScheduler.post(2, new MediaScanTask(this.callback, path));
            }
        }
    }
}
