package com.MelvaLor.mini.infoflow.base.system;

import com.uc.common.util.app.AppContextProvider;
import com.uc.common.util.device.DeviceInfo;
import com.uc.util.net.NetworkUtil;

/**
 * Network and device facts for the feed: what the connection allows (auto-play, preloading,
 * loading pictures) and how capable the device is.
 */
public final class SystemUtil {
    public static boolean isWifi() {
        return NetworkUtil.isWifi();
    }

    /**
     * Same as isWifi, just as isNetworkConnected and isOnline are the same as isNetworkAvailable.
     */
    public static boolean isWifiNetwork() {
        return isWifi();
    }

    public static boolean isNetworkAvailable() {
        // Any network type above 0 counts as a connection.
        return NetworkUtil.getNetworkType() > 0;
    }

    public static boolean isNetworkConnected() {
        return isNetworkAvailable();
    }

    public static boolean isOnline() {
        return isNetworkAvailable();
    }

    /** The connection's name, such as "WIFI" or "4G". */
    public static String getApn() {
        return NetworkUtil.getNetworkTypeName();
    }

    public static int getApnType() {
        return NetworkUtil.getNetworkType();
    }

    /** Videos play by themselves, and pictures and videos load ahead, only on WiFi. */
    public static boolean canAutoPlay() {
        return isWifi();
    }

    public static boolean isAutoLoadAllowed() {
        // The same Wi-Fi rule as canAutoPlay.
        return isWifi();
    }

    public static boolean isPreloadAllowed() {
        return isWifi();
    }

    public static boolean isMediaSupported() {
        return true;
    }

    /** The native picture decoder is not on this host. */
    public static boolean isLentpEnabled() {
        return false;
    }

    public static boolean isHighDensity() {
        // A density of 2.0 and above, such as a 320 dpi screen, counts as high.
        return AppContextProvider.getDisplayMetrics().density >= 2.0f;
    }

    public static boolean isHighEndDevice() {
        // Four or more CPU cores count as high-end.
        return DeviceInfo.getCpuCoreCount() >= 4;
    }
}
