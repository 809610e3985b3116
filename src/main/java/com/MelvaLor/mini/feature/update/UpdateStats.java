/*
 * Reports update events to StatReporter and keeps the last install or download choice in
 * preferences so that UpdateHandler can report it after a reboot. Show and click events include
 * the total prompt count stored by UpdateDialogLimiter and the current APN.
 */
package com.MelvaLor.mini.feature.update;

import com.MelvaLor.mini.business.stat.StatReporter;
import com.MelvaLor.mini.storage.preference.PreferenceStore;
import com.MelvaLor.mini.infoflow.base.system.SystemUtil;

import hugo.weaving.DebugLog;

@DebugLog
public final class UpdateStats {
    /**
     * result is "yes" or "no" from success; in the shown callers, str is the source, "auto" or
     * "manual".
     */
    public static void reportResult(boolean success, String str) {
        StatReporter.onEvent("update", "update", "request", new String[]{"result", success ? "yes" : "no", "source", str});
    }

    public static void reportShow(String str) {
        StatReporter.onEvent("update", "update", "show_update", new String[] {
                "count", String.valueOf(PreferenceStore.getInstance().get("9BEFF87AF74D77E17E1AABB3498BB062", 0)),
                "apn", SystemUtil.getApn(),
                "source", str
        });
    }

    public static void reportClick(String str, UpdateEventLabel updateEventLabel) {
        StatReporter.onEvent("update", "update", "click_update", new String[] {
                "count", String.valueOf(PreferenceStore.getInstance().get("9BEFF87AF74D77E17E1AABB3498BB062", 0)),
                "apn", SystemUtil.getApn(),
                "source", str, "ev_lb", updateEventLabel.label
        });
    }

    /**
     * Called by ApkInstallTask with type "install" or "download" and the version code;
     * UpdateHandler subtracts the stored time from the current time.
     */
    public static void saveInfo(String type, String source, String version) {
        saveSource(source);
        saveType(type);
        saveVersion(version);
        saveTime(System.currentTimeMillis());
    }

    /**
     * UpdateHandler reads these four keys and resets them with empty strings and zero.
     */
    static void saveSource(String str) {
        PreferenceStore.getInstance().put("1E57EEAA876AEA965FE3374CF8F7B509", str);
    }

    static void saveType(String str) {
        PreferenceStore.getInstance().put("C3BCC494A0191F30B2F0A3D0F7AE2EFE", str);
    }

    static void saveVersion(String str) {
        PreferenceStore.getInstance().put("DD6D6526A0590620B0119C03EE1A7D73", str);
    }

    static void saveTime(long time) {
        PreferenceStore.getInstance().put("88FEFB3F7C49AB30E8C68FFD93465C32", time);
    }
}
