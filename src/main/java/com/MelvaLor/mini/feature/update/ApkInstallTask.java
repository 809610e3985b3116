/*
 * Second half of UpdateManager.checkAndInstall, acting on the flag that CheckApkTask filled in.
 * When the APK at the default path verified, it opens that file with the package-archive MIME type
 * and records an "install" entry. Otherwise it offers a download through
 * UpdateManager.promptDownload and records a "download" entry, both with the given source and
 * version code.
 */
package com.MelvaLor.mini.feature.update;

import android.content.Context;

import com.MelvaLor.mini.base.system.util.ScreenUtil;
import com.ucweb.upgrade.UpdateInfo;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

final class ApkInstallTask implements Runnable {
    final AtomicBoolean installed;
    final UpdateInfo updateInfo;
    final String source;
    final WeakReference contextRef;

    ApkInstallTask(AtomicBoolean atomicBoolean, UpdateInfo updateInfo, String str, WeakReference weakReference) {
        this.installed = atomicBoolean;
        this.updateInfo = updateInfo;
        this.source = str;
        this.contextRef = weakReference;
    }

    @Override
    public final void run() {
        if (this.installed.get()) {
            ScreenUtil.openFile(UpdateManager.resolveApkPath(UpdateManager.buildApkFileName(this.updateInfo)), "application/vnd.android.package-archive");
            UpdateStats.saveInfo("install", this.source, this.updateInfo.versionCode);
            return;
        }
        // The context comes from a weak reference, so it is null here if the referent has been
        // cleared.
        UpdateManager.promptDownload(this.updateInfo, (Context) this.contextRef.get());
        UpdateStats.saveInfo("download", this.source, this.updateInfo.versionCode);
    }
}
