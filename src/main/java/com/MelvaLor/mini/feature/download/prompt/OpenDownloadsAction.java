package com.MelvaLor.mini.feature.download.prompt;

import android.view.View;

import com.MelvaLor.mini.base.cache.MessageIds;
import com.MelvaLor.mini.base.cache.MessageSender;

/**
 * The "view" action of the download-started toast: opens the download panel.
 */
final class OpenDownloadsAction implements View.OnClickListener {
    final DownloadPromptTask task;

    OpenDownloadsAction(DownloadPromptTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        // Same empty message OpenPanelAction sends, so both toasts lead to one place; keep the two
        // in step.
        MessageSender.getInstance().sendEmpty(MessageIds.MESSAGE_ID_22);
    }
}
