/*
 * Stand-in: the vendor's device facts (CPU cores, screen size, ids), written from its callers and
 * read from the Android APIs of the running host.
 */
package com.uc.common.util.device;

import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.uc.common.util.app.AppContextProvider;

public final class DeviceInfo {
    public static int statusBarHeight;

    public static int getCpuCoreCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    public static int getScreenWidth() {
        return AppContextProvider.getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return AppContextProvider.getDisplayMetrics().heightPixels;
    }

    public static String getDeviceId() {
        return Settings.Secure.getString(AppContextProvider.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Empty when the host has no SIM or no permission to read it. */
    public static String getImsi() {
        try {
            TelephonyManager tm = (TelephonyManager) AppContextProvider.getContext().getSystemService("phone");
            String imsi = tm != null ? tm.getSubscriberId() : null;
            return imsi != null ? imsi : "";
        } catch (SecurityException e) {
            return "";
        }
    }
}
