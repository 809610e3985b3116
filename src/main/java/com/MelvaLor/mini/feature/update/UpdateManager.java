/*
 * Entry points and shared helpers of the update flow. The automatic path posts a message, checks
 * with AutoUpdateCallback and downloads through ApkDownloadTask. The install path verifies the APK
 * on a background task, then opens it or prompts for a download, asking for confirmation when not
 * on Wi-Fi. The APK's name and path come from the update's MD5, a themed string and the download
 * directory, so verify, download and install all use the same file.
 */
package com.MelvaLor.mini.feature.update;

import android.content.Context;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.base.cache.MessageIds;
import com.MelvaLor.mini.base.cache.MessageSender;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.MelvaLor.mini.ui.toast.ToastManager;
import com.MelvaLor.mini.ui.dialog.MessageDialog2;
import com.uc.thread.TaskScheduler;
import com.uc.util.digest.Md5Digest;
import com.uc.common.util.text.StringUtils;
import com.uc.quark.filedownloader.util.DownloadPaths;
import com.ucweb.upgrade.UpdateInfo;
import com.ucweb.upgrade.check.UpdateCenter;
import com.ucweb.download.util.Logger;
import com.MelvaLor.mini.infoflow.base.system.SystemUtil;

import hugo.weaving.DebugLog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class UpdateManager {
    /**
     * Tag that ApkDownloadTask reads for its debug message.
     */
    static final String TAG = UpdateManager.class.getSimpleName();

    @DebugLog
    public static void postUpdateMessage() {
        // UpdateHandler answers this message by calling checkUpdate, and posts it again on the
        // reboot event.
        MessageSender.getInstance().sendEmpty(MessageIds.CHECK_UPDATE_AUTO);
    }

    public static void checkUpdate(WeakReference<Context> ref) {
        UpdateCenter.check(new AutoUpdateCallback(ref), true);
    }

    public static void promptDownload(UpdateInfo updateInfo, Context context) {
        // A null update does nothing.
        if (updateInfo != null) {
            Logger.init(context);
            if (!SystemUtil.isWifi()) {
                MessageDialog2 dialog = new MessageDialog2(context);
                dialog.setWarningStyle(1);
                dialog.setButtonTexts(ThemeDrawables.themeStringById(R.string.g3), ThemeDrawables.themeStringById(R.string.hz));
                dialog.setMessageText(ThemeDrawables.themeStringById(R.string.g9));
                dialog.setClickInterceptor(new ConfirmDownloadListener(updateInfo));
                dialog.show();
            } else {
                downloadWithNotice(updateInfo);
            }
        }
    }

    /**
     * The toast and the non-silent download happen only when the update has a non-empty tip;
     * otherwise nothing is downloaded.
     */
    static void downloadWithNotice(UpdateInfo updateInfo) {
        if (updateInfo != null && !StringUtils.isEmpty(updateInfo.tip)) {
            ToastManager.getInstance().showWithAction(ThemeDrawables.themeStringById(R.string.u3),
                    ThemeDrawables.themeStringById(R.string.cs), new ToastClickListener());
            startDownloadTask(updateInfo, false, null);
        }
    }

    static void startDownloadTask(UpdateInfo updateInfo, boolean isSilent, Runnable runnable) {
        // Runs on TaskScheduler queue 1; with a null runnable, nothing runs when the file is
        // already valid.
        TaskScheduler.schedule(1, new ApkDownloadTask(updateInfo, isSilent, runnable));
    }

    @DebugLog
    static boolean verifyApk(UpdateInfo updateInfo, String path) {
        boolean equal = false;
        String filePath = StringUtils.isEmpty(path) ? resolveApkPath(buildApkFileName(updateInfo)) : path;
        try {
            File file = new File(filePath);
            if (file.exists()) {
                equal = StringUtils.isEqual(Md5Digest.md5(file, 4000L), updateInfo.md5);
            }
        } catch (Throwable e) {
            com.google.a.a.a.a.a.a_2.a();
        }
        return equal;
    }

    static String buildApkFileName(UpdateInfo updateInfo) {
        // The name is the themed prefix, "_", the MD5 of the expected MD5 string, and ".apk".
        String hash = Md5Digest.md5(updateInfo.md5);
        return ThemeDrawables.themeStringById(R.string.au) + "_" + hash + ".apk";
    }

    static String resolveApkPath(String fileName) {
        return DownloadPaths.getDownloadDir() + File.separator + fileName;
    }

    public static void checkAndInstall(UpdateInfo updateInfo, String source, WeakReference<Context> ref) {
        final AtomicBoolean installed = new AtomicBoolean();
        // Both tasks share one flag, which CheckApkTask fills and ApkInstallTask reads, so this
        // relies on runAsync running the first task before the second.
        TaskScheduler.runAsync(new CheckApkTask(installed, updateInfo), new ApkInstallTask(installed, updateInfo, source, ref));
    }
}
