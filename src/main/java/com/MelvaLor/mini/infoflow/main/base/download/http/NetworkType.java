/*
 * Classifies the device's current connection from Android's ConnectivityManager and the system
 * proxy settings, entirely through static state. Every method needs the static context set first;
 * without it they report no network, a null host, port -1 or false. The classifiers read the
 * network type, where 1 is Wi-Fi and 0 is mobile, and match the trimmed, lowercased extra info
 * against wap and net access-point names. A set proxy host counts as a wap sign when no net name
 * is present. ApacheHttpConnection uses getNetworkType and the proxy getters to decide whether to
 * route through a proxy.
 */
package com.MelvaLor.mini.infoflow.main.base.download.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

public final class NetworkType
{
    /**
     * Each entry keeps its surrounding double quotes as part of the string.
     */
    static final String[] carrierNames = {
            "\"CMCC\"",
            "\"CMCC-EDU\"",
            "\"ChinaUnicom\"",
            "\"ChinaNet\"",
            "\"CMCC-Starbucks\"" };
    private static String proxyHost;
    private static int proxyPort = -1;
    private static boolean wapMode = false;

    public static Context context;

    // 0: no network, 1: wifi or direct, 2: mobile net, 3: wap (proxy)
    public static int getNetworkType() {
        NetworkInfo info = getActiveNetworkInfo();
        int i = 0;
        if (info != null) {
            int type = info.getType();
            String extraInfo = info.getExtraInfo();
            if (extraInfo == null) {
                extraInfo = "";
            } else {
                extraInfo = extraInfo.trim().toLowerCase();
            }
            if (type == 1) {
                NetworkType.wapMode = false;
                i = 1;
            } else if (type == 0) {
                // Mobile: an APN naming a wap gateway, or any proxy host with no net name in the
                // APN, gives 3. Extra info "cmwap" gives 3 and "cmnet" gives 2; every other mobile
                // case also gives 2.
                if ((extraInfo.contains("cmwap")) || (extraInfo.contains("uniwap")) || (extraInfo.contains("3gwap")) || (extraInfo.contains("ctwap")) || ((getProxyHost() != null) && (!extraInfo.contains("cmnet")) && (!extraInfo.contains("ctnet")) && (!extraInfo.contains("uninet")) && (!extraInfo.contains("3gnet"))))
                {
                    NetworkType.wapMode = true;
                    i = 3;
                } else if ((extraInfo.contains("cmnet")) || (extraInfo.contains("ctnet")) || (extraInfo.contains("#777"))) {
                    NetworkType.wapMode = false;
                    i = 2;
                } else {
                    NetworkType.wapMode = false;
                    i = 2;
                }
            } else if ((extraInfo.contains("cmwap")) || (extraInfo.contains("uniwap")) || (extraInfo.contains("3gwap")) || (extraInfo.contains("ctwap")) || ((getProxyHost() != null) && (!extraInfo.contains("cmnet")) && (!extraInfo.contains("ctnet")) && (!extraInfo.contains("uninet")) && (!extraInfo.contains("3gnet"))))
            {
                NetworkType.wapMode = true;
                i = 3;
            } else if ((extraInfo.contains("cmnet")) || (extraInfo.contains("ctnet")) || (extraInfo.contains("#777"))) {
                NetworkType.wapMode = false;
                i = 2;
            } else {
                // Neither Wi-Fi nor mobile: the same wap test gives 3 and a net name gives 2, but
                // an unmatched name falls back to 1 rather than 2.
                NetworkType.wapMode = false;
                i = 1;
            }
        }
        return i;
    }

    /**
     * True whenever getActiveNetworkInfo returns anything, which includes an active entry that is
     * not connected when no other network is connected.
     */
    public static boolean isNetworkAvailable()
    {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null;
    }



    /**
     * Finer scale than getNetworkType: 0 none, 1 Wi-Fi, 3 wap, 2 named net APN, 5 for "3gwap", 4
     * for "3gnet", and 6 for other mobile or any other type. "3gwap" is left out of the wap test
     * here, so with no proxy host it gives 5, and with one it gives 3.
     */
    public static int getNetworkCategory()
    {
        NetworkInfo info = getActiveNetworkInfo();
        int i;
        if (info != null) {
            int type = info.getType();
            String extraInfo = info.getExtraInfo();
            if (extraInfo == null) {
                extraInfo = "";
            } else {
                extraInfo = extraInfo.trim().toLowerCase();
            }
            if (type == 1) {
                i = 1;
            } else if (type == 0) {
                if ((extraInfo.contains("cmwap")) || (extraInfo.contains("uniwap")) || (extraInfo.contains("ctwap")) || ((getProxyHost() != null) && (!extraInfo.contains("cmnet")) && (!extraInfo.contains("ctnet")) && (!extraInfo.contains("uninet")) && (!extraInfo.contains("3gnet"))))
                {
                    i = 3;
                } else if ((extraInfo.contains("cmnet")) || (extraInfo.contains("uninet")) || (extraInfo.contains("ctnet")) || (extraInfo.contains("#777"))) {
                    i = 2;
                } else if (extraInfo.contains("3gwap"))
                    i = 5;
                else if (extraInfo.contains("3gnet"))
                    i = 4;
                else
                    i = 6;
            } else
            {
                i = 6;
            }
        } else {
            i = 0;
        }
        return i;
    }

    /**
     * Wi-Fi or mobile subtype 3 is fast; anything else counts only when the subtype name is
     * exactly empty or "HSDPA", and no network gives false.
     */
    public static boolean isFastNetwork()
    {
        NetworkInfo info = getActiveNetworkInfo();
        boolean bool = false;
        if (info != null)
        {
            int type = info.getType();
            int subtype = info.getSubtype();

            if (type == 1) {
                bool = true;
            } else if ((type == 0) && (subtype == 3)) {
                bool = true;
            } else {
                String subtypeName = info.getSubtypeName();
                if (("".equals(subtypeName)) || ("HSDPA".equals(subtypeName)))
                    bool = true;
            }
        }
        return bool;
    }

    /**
     * Prefers the active network; if it is missing or not connected, the first connected entry of
     * getAllNetworkInfo is used. With none connected, the active info is returned as it is,
     * possibly null or disconnected.
     */
    private static NetworkInfo getActiveNetworkInfo() {
        if (context == null)
            return null;

        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
        if (connectivityManager == null)
            return null;

        NetworkInfo activeInfo = connectivityManager.getActiveNetworkInfo();
        if ((activeInfo == null) || (!activeInfo.isConnected())) {
            // fall back to the first connected network
            NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
            if (allNetworkInfo != null) {
                for (int i = 0; i < allNetworkInfo.length; i++) {
                    if ((allNetworkInfo[i] != null) && (allNetworkInfo[i].isConnected()))
                        return allNetworkInfo[i];
                }
            }
        }

        return activeInfo;
    }

    public static String getProxyHost() {
        if (context == null)
            return null;
        // Re-reads Proxy.getHost on every call, so the stored value always matches the current
        // system setting and may be null.
        if ((proxyHost == null) || (!proxyHost.equals(Proxy.getHost(context)))) {
            proxyHost = Proxy.getHost(context);
        }
        return proxyHost;
    }

    public static int getProxyPort() {
        if (context == null)
            return -1;
        // Same read-on-every-call for the port; without a context the result is -1.
        if (proxyPort != Proxy.getPort(context))
            proxyPort = Proxy.getPort(context);
        return proxyPort;
    }

    /**
     * True only for a mobile network whose APN is not wap-like and names cmnet, ctnet, uninet,
     * 3gnet or "#777". Wi-Fi is coded 2 and wap 0, so both give false. It reads the manager's
     * active network directly, without the connected-network fallback.
     */
    public static boolean isDirectNetwork()
    {
        if (context == null)
            return false;
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService("connectivity");
        if (connectivityManager.getAllNetworkInfo() == null)
            return false;
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        if (info == null)
            return false;
        int type = info.getType();
        String extraInfo = info.getExtraInfo();
        int j;
        if (extraInfo == null) {
            extraInfo = "";
        } else {
            extraInfo = extraInfo.trim().toLowerCase();
        }
        if (type == 1) {
            j = 2;
        } else if (type == 0) {
            // Passes when the APN has no wap name and either no proxy host is set or a net name is
            // present, so "cmnet" with a proxy set still passes and gives 1.
            if (((!extraInfo.contains("cmwap")) && (!extraInfo.contains("uniwap")) && (!extraInfo.contains("3gwap")) && (!extraInfo.contains("ctwap")) && ((getProxyHost() == null) || (extraInfo.contains("cmnet")) || (extraInfo.contains("ctnet")) || (extraInfo.contains("uninet")) || (extraInfo.contains("3gnet")))))
            {
                if ((extraInfo.contains("cmnet")) || (extraInfo.contains("ctnet")) || (extraInfo.contains("uninet")) || (extraInfo.contains("3gnet")) || (extraInfo.contains("#777"))) {
                    j = 1;
                } else {
                    j = 99;
                }
            } else {
                j = 0;
            }
        } else {
            j = 99;
        }
        return j == 1;
    }
}
