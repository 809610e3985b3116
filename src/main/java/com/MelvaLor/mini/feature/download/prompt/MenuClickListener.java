/*
 * Starts the download when the prompt's dialog reports a click on AbstractDialog.ID_TITLE. It
 * picks a thread count, builds a DownloadRequest from the prompt task's info and the dialog's file
 * name, starts it through DownloadManager and shows a toast. The visible flag decides whether the
 * thread count comes from the dialog controls or from url rules and file size.
 */
package com.MelvaLor.mini.feature.download.prompt;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.business.config.abtest.AbTestConfig;
import com.MelvaLor.mini.feature.download.dialog.DownloadConfirmDialog;
import com.MelvaLor.mini.services.download.DownloadSettings;
import com.MelvaLor.mini.services.download.DownloadUrlRules;
import com.MelvaLor.mini.ui.dialog.AbstractDialog;
import com.MelvaLor.mini.ui.dialog.DialogBuilder;
import com.MelvaLor.mini.ui.dialog.DialogClickInterceptor;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.MelvaLor.mini.ui.toast.ToastManager;
import com.MelvaLor.mini.infoflow.base.system.SystemUtil;
import com.uc.common.util.io.file.FileNameUtils;
import com.uc.common.util.text.StringUtils;
import com.uc.quark.DownloadManager;
import com.uc.quark.DownloadRequestBuilder;
import com.uc.quark.DownloadRequest;
import com.ucweb.download.util.ContentDispositionParser;

final class MenuClickListener implements DialogClickInterceptor {
    final DownloadPromptTask task;
    final boolean visible;

    MenuClickListener(DownloadPromptTask task2, boolean flag) {
        this.task = task2;
        this.visible = flag;
    }

    @Override // com.MelvaLor.mini.ui.dialog.DialogClickInterceptor
    public final boolean onInterceptClick(DialogBuilder dialog, int id) {
        // Every other id is ignored, and false is returned for all ids.
        if (id == AbstractDialog.ID_TITLE) {
            int threads;
            if (this.visible) {
                DownloadConfirmDialog confirmDialog = this.task.confirmDialog;
                // With custom threads enabled, the seek bar position is used; otherwise the
                // dialog's preset threadCount is used.
                threads = confirmDialog.customThreadsEnabled ? confirmDialog.threadSeekBar.getProgress() : confirmDialog.threadCount;
            } else {
                // The count is zero unless DownloadUrlRules matches the url or path and size is at
                // least 32505856 bytes, in which case an AbTestConfig integer defaulting to 21 is
                // used. For example, 40000000 bytes gives 21 by default, while 1000000 bytes or an
                // unknown size of 0 gives 0.
                threads = !DownloadUrlRules.isBaiduYunLink(this.task.info.url)
                        && !DownloadUrlRules.isBaiduYunLink(this.task.info.path) ? 0
                        : this.task.info.size >= 32505856L
                        ? AbTestConfig.getInstance().getInt("download_baiduyun_threads", 21) : 0;
            }
            boolean isWifiOnly = DownloadSettings.isWifiOnly();
            DownloadPromptTask currentTask = this.task;
            // Reads the dialog even when visible is false, so confirmDialog must already be set on
            // the task.
            String fileName = this.task.confirmDialog.getFileName();
            // The mime type comes from the extension of a generated name. When that lookup is
            // empty, the info's own mime type is kept.
            String mimeType = ContentDispositionParser.getMimeTypeForExtension(FileNameUtils.getExtension(
                    ContentDispositionParser.generateFileName(currentTask.info.url, currentTask.info.fileName, currentTask.info.mimeType)));
            DownloadRequestBuilder param = new DownloadRequestBuilder();
            param.url = currentTask.info.url;
            param.fileName = fileName;
            param.path = currentTask.info.path;
            param.extraInfo = currentTask.info.errorMessage;
            param.mimeType = StringUtils.isEmpty(mimeType) ? currentTask.info.mimeType : mimeType;
            param.threadCount = threads;
            // Sizes of zero or less are passed as -1.
            param.fileSize = currentTask.info.size > 0L ? currentTask.info.size : -1L;
            param.wifiOnly = isWifiOnly;
            DownloadRequest request = param.build();
            DownloadManager.getInstance().create(request).start();
            DownloadPromptTask promptTask = this.task;
            // With the Wi-Fi-only setting and no Wi-Fi connection, a waiting toast replaces the
            // started toast and its open-downloads action.
            if (DownloadSettings.isWifiOnly() && !SystemUtil.isWifi()) {
                ToastManager.getInstance().showToast(ThemeDrawables.themeStringById(R.string.download_wait_for_wifi), 1);
            } else {
                ToastManager.getInstance().showActionToast(ThemeDrawables.themeStringById(R.string.download_started_prompt), ThemeDrawables.themeStringById(R.string.download_view_action), new OpenDownloadsAction(promptTask));
            }
        }
        return false;
    }
}
