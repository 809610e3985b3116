/*
 * Stores in the shared flag whether the APK at the default download path exists and matches the
 * update's MD5, for ApkInstallTask to read afterwards.
 */
package com.MelvaLor.mini.feature.update;

import com.ucweb.upgrade.UpdateInfo;

import java.util.concurrent.atomic.AtomicBoolean;

final class CheckApkTask
implements Runnable {
    final AtomicBoolean installed;
    final UpdateInfo updateInfo;

    CheckApkTask(AtomicBoolean ab, UpdateInfo updateInfo) {
        this.installed = ab;
        this.updateInfo = updateInfo;
    }

    @Override
    public final void run() {
        this.installed.set(UpdateManager.verifyApk(this.updateInfo, null));
    }
}
