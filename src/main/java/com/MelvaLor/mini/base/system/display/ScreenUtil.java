package com.MelvaLor.mini.base.system.display;

import android.os.Build;
import android.util.DisplayMetrics;

import com.uc.common.util.app.AppContextProvider;

/**
 * Screen size in pixels, and the device facts that callers read through the same class.
 */
public final class ScreenUtil {
    private static DisplayMetrics metrics() {
        return AppContextProvider.getDisplayMetrics();
    }

    public static int getScreenWidth() {
        // Read on every call, so the width follows rotation.
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int getDeviceWidth() {
        return getScreenWidth();
    }

    public static int getDisplayWidth() {
        return getScreenWidth();
    }

    public static int getWidth() {
        return getScreenWidth();
    }

    public static int screenWidth() {
        return getScreenWidth();
    }

    public static int getShortSide() {
        // The same number in portrait and landscape.
        return Math.min(getScreenWidth(), getScreenHeight());
    }

    /** The heap the app may use, in KB; caches are sized from it. */
    public static int getCacheBaseSize() {
        // maxMemory is in bytes; a 256 MB limit gives 262144.
        return (int) (Runtime.getRuntime().maxMemory() / 1024);
    }

    public static String getCpuAbi() {
        // The first ABI is the device's preferred one; the result is "" when the list is empty.
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    public static String getCpuArch() {
        // String.valueOf turns a missing property into the text "null", never a null reference.
        return String.valueOf(System.getProperty("os.arch"));
    }
}
