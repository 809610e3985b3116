/*
 * Dialog event listener for the manual update dialog. Event 9508093 sets the shared label to
 * "back", and event 9507094 reports the click statistic for source "manual" with the current
 * label; other events are ignored.
 */
package com.MelvaLor.mini.feature.update;

import com.MelvaLor.mini.ui.dialog.DialogBuilder;
import com.MelvaLor.mini.ui.dialog.DialogEventListener;

final class ManualDialogListener implements DialogEventListener {
    final ManualUpdateController controller;
    final UpdateEventLabel label;

    ManualDialogListener(final ManualUpdateController controller, final UpdateEventLabel label) {
        this.controller = controller;
        this.label = label;
    }

    @Override
    public final void onEvent(final DialogBuilder dialogBuilder, final int n) {
        if (n == 9508093) {
            this.label.label = "back";
        }
        else if (n == 9507094) {
            UpdateStats.reportClick("manual", this.label);
        }
    }
}
