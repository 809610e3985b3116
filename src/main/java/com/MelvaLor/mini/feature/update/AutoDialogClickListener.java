/*
 * Handles button clicks on the auto update dialog. The positive button starts the
 * verify-then-install-or-download step with source "auto" and the auto callback's context
 * reference. The positive or neutral button also records "update" or "cancel" in the label that
 * AutoDismissListener reports; any other id leaves the label unchanged.
 */
package com.MelvaLor.mini.feature.update;

import com.MelvaLor.mini.ui.dialog.AbstractDialog;
import com.MelvaLor.mini.ui.dialog.DialogBuilder;
import com.MelvaLor.mini.ui.dialog.DialogClickInterceptor;

final class AutoDialogClickListener implements DialogClickInterceptor {
    final AutoUpdateDialogTask task;
    final UpdateEventLabel label;

    AutoDialogClickListener(AutoUpdateDialogTask autoUpdateDialogTask, UpdateEventLabel updateEventLabel) {
        this.task = autoUpdateDialogTask;
        this.label = updateEventLabel;
    }

    @Override
    public final boolean onInterceptClick(DialogBuilder dialogBuilder, int n) {
        if (n == AbstractDialog.ID_BUTTON_POSITIVE) {
            UpdateManager.checkAndInstall(this.task.updateInfo, "auto", this.task.callback.contextRef);
            this.label.label = "update";
        } else if (n == AbstractDialog.ID_BUTTON_NEUTRAL) {
            this.label.label = "cancel";
        }
        return false;
    }
}
