/*
 * Prepares the auto update dialog for one update, only when UpdateDialogLimiter allows another
 * prompt for this version code and the callback's context is still reachable. It configures the
 * builder with a click interceptor and an event listener that share one fresh UpdateEventLabel,
 * then reports a "show" event for source "auto".
 */
package com.MelvaLor.mini.feature.update;

import android.content.Context;

import com.MelvaLor.mini.feature.update.dialog.UpdateDialogBuilder;
import com.ucweb.upgrade.UpdateInfo;

final class AutoUpdateDialogTask implements Runnable {
    final UpdateInfo updateInfo;
    final AutoUpdateCallback callback;

    AutoUpdateDialogTask(AutoUpdateCallback autoUpdateCallback, final UpdateInfo obj) {
        this.callback = autoUpdateCallback;
        this.updateInfo = obj;
    }

    @Override
    public final void run() {
        // The limiter is consulted first and updates its stored counters whenever it returns true,
        // before the context is checked.
        if (UpdateDialogLimiter.shouldShow(this.updateInfo.versionCode) && this.callback.contextRef != null && this.callback.contextRef.get() != null) {
            UpdateEventLabel updateEventLabel = new UpdateEventLabel();
            UpdateDialogBuilder updateDialogBuilder = new UpdateDialogBuilder((Context) this.callback.contextRef.get());
            updateDialogBuilder.setClickInterceptor(new AutoDialogClickListener(this, updateEventLabel));
            updateDialogBuilder.setEventListener(new AutoDismissListener(this, updateEventLabel));
            updateDialogBuilder.setUpdateInfo(this.updateInfo);
            UpdateStats.reportShow("auto");
        }
    }
}
