/*
 * Receives results of the automatic check started by UpdateManager.checkUpdate. When an update is
 * available, the auto-download-on-Wi-Fi setting (true by default) holds and the device is on
 * Wi-Fi, it starts a silent download. It also registers a DownloadListener that runs the dialog
 * task when this URL's task reports status -3. Otherwise it runs the dialog task at once, and
 * every check result is reported with source "auto".
 */
package com.MelvaLor.mini.feature.update;

import com.MelvaLor.mini.storage.preference.PreferenceStore;
import com.ucweb.upgrade.UpdateInfo;
import com.ucweb.upgrade.callback.UpdateCallback;
import com.MelvaLor.mini.infoflow.base.system.SystemUtil;
import com.uc.quark.DownloadManager;

import java.lang.ref.WeakReference;

final class AutoUpdateCallback implements UpdateCallback {
    final WeakReference contextRef;

    AutoUpdateCallback(WeakReference weakReference) {
        this.contextRef = weakReference;
    }

    @Override
    public final void onUpdateAvailable(UpdateInfo updateInfo) {
        final AutoUpdateDialogTask autoTask = new AutoUpdateDialogTask(this, updateInfo);
        if (PreferenceStore.getInstance().get("SETTING_AUTO_DOWNLOAD_UPGRADE_APK_IN_WIFI", true) && SystemUtil.isWifi()) {
            UpdateManager.startDownloadTask(updateInfo, true, autoTask);
            // The dialog task is also handed to the download task, which runs it directly when the
            // APK is already present and valid.
            DownloadManager.getInstance().addObserver(new DownloadListener(this, updateInfo, autoTask));
            return;
        }
        autoTask.run();
    }

    @Override
    public final void onCheckStart() {
    }

    @Override
    public final void onCheckDone(boolean success) {
        UpdateStats.reportResult(success, "auto");
    }
}
