/*
 * Dialog event listener sharing an UpdateEventLabel with AutoDialogClickListener. Event 9508093
 * sets the label to "back", and event 9507094 reports the click statistic for source "auto" with
 * whatever label is set, "other" if none; other events are ignored.
 */
package com.MelvaLor.mini.feature.update;

import com.MelvaLor.mini.ui.dialog.DialogBuilder;
import com.MelvaLor.mini.ui.dialog.DialogEventListener;

final class AutoDismissListener implements DialogEventListener {
    final AutoUpdateDialogTask autoTask;
    final UpdateEventLabel label;

    AutoDismissListener(AutoUpdateDialogTask autoUpdateDialogTask, UpdateEventLabel updateEventLabel) {
        this.autoTask = autoUpdateDialogTask;
        this.label = updateEventLabel;
    }

    @Override
    public final void onEvent(DialogBuilder dialogBuilder, int n) {
        if (n == 9508093) {
            this.label.label = "back";
        } else if (n == 9507094) {
            UpdateStats.reportClick("auto", this.label);
        }
    }
}
