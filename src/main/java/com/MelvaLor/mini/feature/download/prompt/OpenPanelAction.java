package com.MelvaLor.mini.feature.download.prompt;

import android.view.View;

import com.MelvaLor.mini.base.cache.MessageIds;
import com.MelvaLor.mini.base.cache.MessageSender;

/**
 * The "view" action of the download toast: opens the download panel.
 */
final class OpenPanelAction implements View.OnClickListener {
    final DownloadController controller;

    OpenPanelAction(DownloadController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        // Same empty message OpenDownloadsAction sends, so both toasts lead to one place; keep the
        // two in step.
        MessageSender.getInstance().sendEmpty(MessageIds.MESSAGE_ID_22);
    }
}
