/*
 * Message handler that starts update checks and reports updates applied across a restart. A
 * manual-check message carrying a Boolean creates a ManualUpdateController for the attached
 * activity and shows its dialog in the progress state. It then records the show time and starts
 * the check with that Boolean. An auto-check message starts the automatic check, and the reboot
 * event posts that check again and may report and clear the saved update choice.
 */
package com.MelvaLor.mini.feature.update;

import android.app.Activity;
import android.content.Context;
import android.os.Message;

import com.MelvaLor.mini.R;
import com.MelvaLor.mini.base.cache.EventIds;
import com.MelvaLor.mini.base.cache.MessageIds;
import com.MelvaLor.mini.base.handler.BaseHandler;
import com.MelvaLor.mini.base.host.HostContext;
import com.MelvaLor.mini.business.stat.StatReporter;
import com.MelvaLor.mini.storage.preference.PreferenceStore;
import com.MelvaLor.mini.feature.update.dialog.UpdateDialog;
import com.MelvaLor.mini.ui.theme.ThemeDrawables;
import com.uc.common.util.text.StringUtils;
import com.ucweb.upgrade.check.UpdateCenter;

import hugo.weaving.DebugLog;

import java.lang.ref.WeakReference;

public class UpdateHandler extends BaseHandler {
    /**
     * Set in onAttach; both check paths pass it on, so before attach they pass null.
     */
    private Activity activity;

    @Override
    @DebugLog
    protected final void onAttach(HostContext hostContext) {
        super.onAttach(hostContext);
        this.activity = hostContext.getActivity();
    }

    @Override
    public final Object handleMessageSync(int messageId, Message message) {
        return null;
    }

    @Override
    @DebugLog
    public final void handleMessage(int layer, Message message) {
        if (message != null) {
            if (layer == MessageIds.CHECK_UPDATE_MANUAL) {
                // Messages whose obj is not a Boolean are ignored.
                if (message.obj instanceof Boolean) {
                    final ManualUpdateController manualUpdateController = new ManualUpdateController(this.activity);
                    boolean obj = (Boolean) message.obj;
                    if (manualUpdateController.dialog == null) {
                        manualUpdateController.dialog = new UpdateDialog(manualUpdateController.context);
                    }
                    UpdateDialog updateDialog = manualUpdateController.dialog;
                    String s = ThemeDrawables.themeStringById(R.string.ur);
                    // 0 and 8 are View.VISIBLE and View.GONE, so the dialog shows only progress
                    // and title until DialogTextUpdater swaps them.
                    updateDialog.progress.setVisibility(0);
                    if (StringUtils.isNotEmpty(s)) {
                        updateDialog.title.setText(s);
                    }
                    updateDialog.message.setVisibility(8);
                    updateDialog.show();
                    // Must be set before the check starts, because showMessageDelayed measures its
                    // 800 ms from this time.
                    manualUpdateController.showTime = System.currentTimeMillis();
                    UpdateCenter.check(manualUpdateController, obj);
                }
            } else if (layer == MessageIds.CHECK_UPDATE_AUTO) {
                UpdateManager.checkUpdate(new WeakReference<Context>(this.activity));
            }
        }
    }

    @Override
    public final void onEvent(int n, Message message) {
        if (n == EventIds.REBOOT) {
            UpdateManager.postUpdateMessage();
            // The keys read here are the ones UpdateStats.saveInfo writes (version, type, source
            // and time), so "time" is the milliseconds since the install or download choice was
            // recorded. The report is sent only when the stored version equals this fixed string.
            if (StringUtils.isEqual(PreferenceStore.getInstance().get("DD6D6526A0590620B0119C03EE1A7D73", ""), "1.0.1.105")) {
                StatReporter.onEvent("update", "update", "reboot_update",
                        new String[]{"type", PreferenceStore.getInstance().get("C3BCC494A0191F30B2F0A3D0F7AE2EFE", ""), "source",
                        PreferenceStore.getInstance().get("1E57EEAA876AEA965FE3374CF8F7B509", ""), "time",
                        String.valueOf(System.currentTimeMillis() - PreferenceStore.getInstance().get("88FEFB3F7C49AB30E8C68FFD93465C32", 0L))});
                // Clearing the saved info stops the same choice from being reported on a later
                // reboot.
                UpdateStats.saveSource("");
                UpdateStats.saveType("");
                UpdateStats.saveVersion("");
                UpdateStats.saveTime(0L);
            }
        }
    }
}
