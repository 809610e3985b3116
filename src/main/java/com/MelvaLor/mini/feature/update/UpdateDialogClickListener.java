/*
 * Click interceptor for the manual update dialog. The positive button verifies the APK and then
 * installs it or offers a download, with source "manual" and a new weak reference to the
 * controller's context, and records "update" in the shared label. The neutral button records
 * "cancel", and other ids change nothing.
 */
package com.MelvaLor.mini.feature.update;

import android.content.Context;

import com.MelvaLor.mini.ui.dialog.AbstractDialog;
import com.MelvaLor.mini.ui.dialog.DialogBuilder;
import com.MelvaLor.mini.ui.dialog.DialogClickInterceptor;
import com.ucweb.upgrade.UpdateInfo;

import java.lang.ref.WeakReference;

final class UpdateDialogClickListener implements DialogClickInterceptor {
    final ManualUpdateController controller;
    final UpdateInfo updateInfo;
    final UpdateEventLabel label;

    UpdateDialogClickListener(final ManualUpdateController controller, final UpdateInfo obj, final UpdateEventLabel label) {
        this.controller = controller;
        this.updateInfo = obj;
        this.label = label;
    }

    @Override
    public final boolean onInterceptClick(final DialogBuilder dialogBuilder, final int n) {
        if (n == AbstractDialog.ID_BUTTON_POSITIVE) {
            UpdateManager.checkAndInstall(this.updateInfo, "manual", new WeakReference<Context>(this.controller.context));
            this.label.label = "update";
        }
        else if (n == AbstractDialog.ID_BUTTON_NEUTRAL) {
            this.label.label = "cancel";
        }
        return false;
    }
}
