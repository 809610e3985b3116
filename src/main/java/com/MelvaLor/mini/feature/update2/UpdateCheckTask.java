/*
 * Guarded update trigger: when the controller is enabled, isInstalled() is false and the network
 * is up, it raises a stored attempt counter, marks the controller as updating and asks it for an
 * update.
 */
package com.MelvaLor.mini.feature.update2;

import com.MelvaLor.mini.storage.preference.PreferenceStore;
import com.MelvaLor.mini.infoflow.base.system.SystemUtil;

final class UpdateCheckTask implements Runnable {

    final Constants controller;

    UpdateCheckTask(Constants controller) {
        this.controller =controller;
    }

    @Override
    public final void run() {
        // Attempts are counted in the preferences and capped at three.
        int attempts = PreferenceStore.getInstance().get("377835DDA6DA37322A5D7E55703E9A23", -1);
        // The counter defaults to -1, so requests go out at stored values -1, 0, 1 and 2, four in
        // all, before the value reaches 3.
        if (this.controller.enabled) {
            if (!this.controller.isInstalled() && SystemUtil.isNetworkAvailable()) {
                if (attempts < 3) {
                    this.controller.setUpdating(true);
                    PreferenceStore.getInstance().put("377835DDA6DA37322A5D7E55703E9A23", attempts + 1);
                    controller.requestUpdate();
                }
            }
        }
    }

}
