/*
 * Pauses the download task when its dialog is cancelled and records the pause in
 * DownloadActionStats.
 */
package com.MelvaLor.mini.feature.download.prompt;

import android.content.DialogInterface;

import com.MelvaLor.mini.feature.download.manager.DownloadActionStats;
import com.uc.quark.DownloadTask;

final class PanelCancelListener implements DialogInterface.OnCancelListener {
    final DownloadPanel panel;
    final DownloadTask session;

    PanelCancelListener(DownloadPanel panel2, DownloadTask task) {
        this.panel = panel2;
        this.session = task;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialog) {
        // Runs only on cancel, such as back or an outside touch, not on an ordinary dismiss.
        this.session.pause();
        DownloadActionStats.record(this.session, "pause");
    }
}
