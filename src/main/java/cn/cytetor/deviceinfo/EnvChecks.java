package cn.cytetor.deviceinfo;

/**
 * Switches that keep DeviceInfo from reading Wi-Fi and the app list. Both are off unless the host
 * turns them on.
 */
public final class EnvChecks {
    /**
     * Java starts both at false, so reading is allowed until the host sets them.
     */
    public static boolean wifiBlocked;
    public static boolean appListBlocked;

    static boolean isWifiBlocked() {
        return wifiBlocked;
    }

    static boolean isAppListBlocked() {
        return appListBlocked;
    }
}
