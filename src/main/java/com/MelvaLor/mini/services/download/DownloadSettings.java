package com.MelvaLor.mini.services.download;

import com.MelvaLor.mini.storage.preference.PreferenceStore;

/**
 * Download settings: whether downloads wait for WiFi.
 */
public final class DownloadSettings {
    public static boolean isWifiOnly() {
        // Off until the user turns it on.
        return PreferenceStore.getInstance().get("setting_download_wifi_only", false);
    }
}
