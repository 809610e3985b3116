/*
 * Callback for a user-started update check, created by UpdateHandler, which first shows the
 * progress dialog and sets showTime. Check start and failed checks both turn that dialog into a
 * message through showMessageDelayed, and every finished check is reported with source "manual".
 * When an update is found, it configures an update dialog whose click and event listeners share
 * one label, then reports a "show" event.
 */
package com.MelvaLor.mini.feature.update;

import android.content.Context;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.feature.update.dialog.UpdateDialog;
import com.MelvaLor.mini.feature.update.dialog.UpdateDialogBuilder;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.uc.thread.TaskScheduler;
import com.ucweb.upgrade.UpdateInfo;
import com.ucweb.upgrade.callback.UpdateCallback;

import hugo.weaving.DebugLog;

public final class ManualUpdateController implements UpdateCallback {
    final Context context;
    /**
     * Progress dialog created and shown by UpdateHandler; DialogTextUpdater sets this to null once
     * the dialog is no longer showing.
     */
    UpdateDialog dialog;
    /**
     * Milliseconds timestamp taken when UpdateHandler showed the progress dialog; the 800 ms
     * minimum counts from here.
     */
    long showTime;

    public ManualUpdateController(Context context) {
        this.context = context;
    }

    @Override
    @DebugLog
    public final void onUpdateAvailable(UpdateInfo updateInfo) {
        // A missing or still showing dialog leads to dismissing it, if present, and configuring
        // the update dialog; a dialog that exists but is hidden is only dropped.
        if (this.dialog == null || this.dialog.isShowing()) {
            if (this.dialog != null) {
                this.dialog.dismiss();
            }
            UpdateEventLabel updateEventLabel = new UpdateEventLabel();
            final UpdateDialogBuilder updateDialogBuilder = new UpdateDialogBuilder(this.context);
            updateDialogBuilder.setClickInterceptor(new UpdateDialogClickListener(this, updateInfo, updateEventLabel));
            updateDialogBuilder.setEventListener(new ManualDialogListener(this, updateEventLabel));
            updateDialogBuilder.setUpdateInfo(updateInfo);
            UpdateStats.reportShow("manual");
            return;
        }
        this.dialog = null;
    }

    @Override
    @DebugLog
    public final void onCheckStart() {
        this.showMessageDelayed(ThemeDrawables.themeStringById(R.string.us));
    }

    @Override
    public final void onCheckDone(boolean success) {
        if (!success) {
            this.showMessageDelayed(ThemeDrawables.themeStringById(R.string.ut));
        }
        UpdateStats.reportResult(success, "manual");
    }

    // Keeps the progress state visible for at least 800 ms before showing the message.
    private void showMessageDelayed(String message) {
        // Example: showTime 300 ms ago gives l = 300, so the text update runs after 500 ms; after
        // 1200 ms it is scheduled with no delay. Both go to scheduler queue 2.
        long l = System.currentTimeMillis() - this.showTime;
        if (l < 800L) {
            TaskScheduler.schedule(2, new DialogTextUpdater(this, message), 800L - l);
        } else {
            TaskScheduler.schedule(2, new DialogTextUpdater(this, message), 0L);
        }
    }

}
