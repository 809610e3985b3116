/*
 * Scheduled by ManualUpdateController to switch its manual-check dialog from the progress state to
 * a message. If the dialog is still showing, it makes the message visible (0 is View.VISIBLE),
 * sets the text unless it is empty, hides the progress view (8 is View.GONE) and calls show again.
 * If the dialog is missing or hidden, it clears the controller's reference instead.
 */
package com.MelvaLor.mini.feature.update;

import com.MelvaLor.mini.feature.update.dialog.UpdateDialog;
import com.uc.common.util.text.StringUtils;

final class DialogTextUpdater implements Runnable {
    final ManualUpdateController controller;
    final String text;

    DialogTextUpdater(final ManualUpdateController controller, final String text) {
        this.controller = controller;
        this.text = text;
    }

    @Override
    public final void run() {
        if (this.controller.dialog != null && this.controller.dialog.isShowing()) {
            UpdateDialog updateDialog = this.controller.dialog;
            String s = this.text;
            updateDialog.message.setVisibility(0);
            if (StringUtils.isNotEmpty(s)) {
                updateDialog.message.setText(s);
            }
            updateDialog.progress.setVisibility(8);
            updateDialog.show();
            return;
        }
        this.controller.dialog = null;
    }
}
