/*
 * Click interceptor for the confirmation dialog that UpdateManager.promptDownload shows when not
 * on Wi-Fi. A click reported with AbstractDialog.ID_TITLE starts the download with its toast
 * notice; other ids do nothing.
 */
package com.MelvaLor.mini.feature.update;

import com.MelvaLor.mini.ui.dialog.AbstractDialog;
import com.MelvaLor.mini.ui.dialog.DialogBuilder;
import com.MelvaLor.mini.ui.dialog.DialogClickInterceptor;
import com.ucweb.upgrade.UpdateInfo;

final class ConfirmDownloadListener implements DialogClickInterceptor {
    final UpdateInfo updateInfo;

    ConfirmDownloadListener(UpdateInfo updateInfo) {
        this.updateInfo = updateInfo;
    }

    @Override
    public final boolean onInterceptClick(DialogBuilder dialogBuilder, int n) {
        if (n == AbstractDialog.ID_TITLE) {
            UpdateManager.downloadWithNotice(this.updateInfo);
        }
        return false;
    }
}
