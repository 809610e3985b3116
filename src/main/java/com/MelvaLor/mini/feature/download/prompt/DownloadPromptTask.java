package com.MelvaLor.mini.feature.download.prompt;

import android.app.Activity;

import com.MelvaLor.mini.feature.download.dialog.DownloadConfirmDialog;
import com.MelvaLor.mini.feature.download.info.DownloadInfo;
import com.ucweb.download.util.ContentDispositionParser;

import java.lang.ref.WeakReference;

/**
 * One download the page asked for, waiting for the user: showPrompt() shows the confirm dialog,
 * whose confirm button starts it.
 */
final class DownloadPromptTask {
    /**
     * Weak, so a prompt still waiting does not keep a closed activity alive; showPrompt() then
     * shows nothing.
     */
    WeakReference<Activity> activityRef;
    DownloadInfo info;
    DownloadConfirmDialog confirmDialog;

    void showPrompt() {
        Activity activity = activityRef == null ? null : activityRef.get();
        if (activity == null || info == null) {
            return;
        }
        // The name is built from the URL, the suggested file name and the MIME type together.
        String name = ContentDispositionParser.generateFileName(info.url, info.fileName, info.mimeType);
        confirmDialog = new DownloadConfirmDialog(activity, info, name);
        // Set before show(), so clicks reach the interceptor from the dialog's first frame.
        confirmDialog.setClickInterceptor(new MenuClickListener(this, true));
        confirmDialog.show();
    }
}
