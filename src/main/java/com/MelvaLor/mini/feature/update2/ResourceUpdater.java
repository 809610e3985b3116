/*
 * Installs a packed resource. startDownload queues a DownloadTask, which calls installFiles to
 * extract into a staging directory, check each file against the expected md5 values and move the
 * result into place. parseMd5List fills those values beforehand, and with none loaded,
 * verification accepts everything. The retry counter is state shared by all calls on one instance.
 */
package com.MelvaLor.mini.feature.update2;

import android.os.Handler;

import com.MelvaLor.mini.feature.video.common.PluginExtractor;
import com.MelvaLor.mini.feature.video.common.VideoPluginPaths;
import com.uc.common.util.app.AppContextProvider;
import com.MelvaLor.mini.infoflow.framework.NamedHandler;
import com.uc.common.util.text.StringUtils;
import com.uc.thread.TaskScheduler;
import com.ucweb.download.util.FileUtils;

import java.io.File;
import java.util.HashMap;

public final class ResourceUpdater {
    /**
     * Named after this class; DownloadTask posts its result notifiers here.
     */
    Handler handler;
    UpdateListener callback;
    /**
     * File name to expected md5, filled by parseMd5List and read by verifyFiles.
     */
    HashMap<String, String> expectedMd5s = new HashMap();
    /**
     * Counts extraction attempts. It is cleared only on success, so it carries over between
     * installFiles calls on the same instance.
     */
    int retryCount = 0;
    boolean checked = false;
    boolean cancelled = false;
    boolean started = false;

    public ResourceUpdater(UpdateListener cb) {
        this.callback = cb;
        this.handler = new NamedHandler(getClass().getName());
    }

    public final void startDownload(String path, String path2, String md5Info, int version) {
        this.started = true;
        TaskScheduler.execute(new DownloadTask(this,path, path2,md5Info,version));
    }

    /**
     * Checks only the direct entries of path. Any file with a non-empty expected md5 must match,
     * files not in the map pass, and a missing or empty directory passes; for example, with only
     * a.so in the map, a folder holding a.so and b.so checks just a.so.
     */
    private boolean verifyFiles(String path) {
        if (this.expectedMd5s == null || this.expectedMd5s.size() == 0) {
            return true;
        }
        File directory = new File(path);
        if (directory.exists() && directory.isDirectory()) {
            File[] files = directory.listFiles();
            if (files != null && files.length > 0) {
                for (File file : files) {
                    if (file.exists()) {
                        String expectedMd5 = this.expectedMd5s.get(file.getName());
                        if (!StringUtils.isEmpty(expectedMd5) && !FileUtils.contentMatches(file, expectedMd5)) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    final boolean installFiles(String url, String finalPath, String tempPath, String md5Info) {
        try {
            // Earlier staging output is cleared first, so leftovers are neither verified nor
            // moved.
            File file = new File(tempPath);
            if (file.exists()) {
                com.MelvaLor.mini.infoflow.base.util.file.FileUtils.deleteRecursively(file);
            }
            // Extraction is retried up to three times before giving up.
            while (this.retryCount < 3) {
                boolean extracted = PluginExtractor.extract(url, tempPath, md5Info);
                this.retryCount++;
                // A failed extract or an md5 mismatch wipes the staging directory and tries again
                // until the count reaches 3, after which the method falls through to false.
                if (!extracted || !verifyFiles(tempPath)) {
                    com.MelvaLor.mini.infoflow.base.util.file.FileUtils.deleteRecursively(file);
                } else {
                    // The old install is deleted before staging is renamed onto it. If the rename
                    // fails the method returns false without resetting the count, and if
                    // extraction left no staging directory, true is still returned with nothing
                    // moved.
                    if (file.exists() && file.isDirectory()) {
                        File finalDir = new File(finalPath);
                        if (finalDir.exists()) {
                            com.MelvaLor.mini.infoflow.base.util.file.FileUtils.deleteRecursively(finalDir);
                        }
                        if (!file.renameTo(finalDir)) {
                            return false;
                        }
                    }
                    this.retryCount = 0;
                    return true;
                }
            }
        } catch (Exception e) {
            com.google.a.a.a.a.a.a_2.a();
        }
        return false;
    }

    /**
     * Expects entries such as a.so:X;b.so:Y, where each entry must split on ':' into exactly two
     * non-empty parts and is stored trimmed. For example, a.so : X;bad;c:d:e stores only a.so to
     * X. A later entry with the same name overwrites an earlier one, and the map is added to,
     * never cleared here.
     */
    final void parseMd5List(String md5String) {
        if (!StringUtils.isEmpty(md5String)) {
            String[] entries = md5String.split(";");
            if (entries != null && entries.length > 0) {
                for (String entry : entries) {
                    if (!StringUtils.isEmpty(entry)) {
                        String[] pair = entry.split(":");
                        if (pair != null && pair.length == 2) {
                            String name = pair[0];
                            String md5 = pair[1];
                            if (!StringUtils.isEmpty(name) && !StringUtils.isEmpty(md5)) {
                                this.expectedMd5s.put(name.trim(), md5.trim());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes the VitamioMd5 file from the plugin directory if present; DownloadTask calls it at
     * the end of every run.
     */
    static void deleteTempMd5() {
        File file = new File(VideoPluginPaths.getPluginDir(AppContextProvider.getAppContext()) + "VitamioMd5");
        if (file.exists()) {
            file.delete();
        }
    }

}
