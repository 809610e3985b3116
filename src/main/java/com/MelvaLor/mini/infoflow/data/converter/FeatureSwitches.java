/*
 * Answers connectivity questions from the Android ConnectivityManager, which it reaches through
 * the context held by NetworkParamsHolder: whether a network is connected, whether it is Wi-Fi,
 * and a coarse type code. Each public query first checks cachedState and, when it is set, returns
 * the matching stored field. Otherwise getNetworkType and checkWifi work from a lowercase type
 * name built by getNetworkTypeName. That name in turn comes from the NetworkInfo chosen by
 * getActiveNetworkInfo. For networks that are not Wi-Fi, getNetworkType also checks for a proxy.
 */
package com.MelvaLor.mini.infoflow.data.converter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Build;
import android.util.Log;

import com.MelvaLor.mini.infoflow.data.net.util.NetworkParamsHolder;

public class FeatureSwitches {

    // Once set, the cached state answers every query instead of the live system state.
    private static NetworkState cachedState;

    public static boolean isNetworkConnected() {
        // An unlocked null check comes first, then a re-check under the class lock, so the
        // uncached path never takes the lock.
        if (cachedState != null) {
            synchronized (FeatureSwitches.class) {
                if (cachedState != null) return cachedState.available;
            }
        }
        // Without a cache, connected means that an active or fallback NetworkInfo exists and
        // reports isConnected; a null info counts as not connected.
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Maps the type name to one of the NET_TYPE_* codes. "-1", "0" and "no_network" mean no
     * network. "wifi" matches in any case. Any other name counts as mobile and is split by whether
     * a proxy is set.
     */
    public static int getNetworkType() {
        if (cachedState != null) {
            synchronized (FeatureSwitches.class) {
                if (cachedState != null) return cachedState.type;
            }
        }

        // Example: a null NetworkInfo yields the name "no_network" and so NET_TYPE_NO_NETWORK
        // (99); a Wi-Fi network yields "wifi" and so NET_TYPE_WIFI (2).
        String type = getNetworkTypeName();
        if ("-1".equals(type) || "0".equals(type) || "no_network".equals(type)) {
            return FeatureSwitches.NET_TYPE_NO_NETWORK;
        }
        if ("wifi".equalsIgnoreCase(type)) {
            return FeatureSwitches.NET_TYPE_WIFI;
        }
        // A mobile name such as "cmnet" or "unknown" lands here and gives 0 when a proxy host is
        // found, 1 otherwise.
        return hasProxy() ? FeatureSwitches.NET_TYPE_GPRS_PROXY : FeatureSwitches.NET_TYPE_GPRS_NOPROXY;
    }

    /**
     * Reports a proxy when a proxy host string could be read; a null context or any exception
     * gives false.
     */
    private static boolean hasProxy() {
        boolean hasProxy = false;
        Context context = NetworkParamsHolder.getParams().getConfig().getContext();
        if (context != null) {
            try {
                String proxyHost = null;
                // On API 11 and up the host comes from the http.proxyHost system property; older
                // releases ask android.net.Proxy for the context's host.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    proxyHost = System.getProperty("http.proxyHost");
                } else {
                    context = NetworkParamsHolder.getParams().getConfig().getContext();
                    if (context != null) {
                        proxyHost = Proxy.getHost(context);
                        if (checkWifi()) {
                            if (proxyHost != null && proxyHost.indexOf("10.0.0") != -1) {
                                proxyHost = "";
                            }
                        }
                    }
                }
                // Any non-null host counts, including the empty string set above, so only a null
                // host means no proxy.
                hasProxy = (proxyHost != null);
            } catch (Exception e) {}
        }
        return hasProxy;
    }

    public static boolean isWifi() {
        return checkWifi();
    }

    /**
     * Unlike getNetworkType, this compares "wifi" case-sensitively; getNetworkTypeName returns
     * lowercase "wifi" for Wi-Fi and for every non-mobile type.
     */
    private static boolean checkWifi() {
        if (cachedState != null) {
            synchronized (FeatureSwitches.class) {
                if (cachedState != null) return cachedState.wifi;
            }
        }
        String type = getNetworkTypeName();
        return "wifi".equals(type);
    }

    /**
     * Picks the active network when it is connected, else the first connected entry from
     * getAllNetworkInfo, else the active network even if disconnected; a missing
     * ConnectivityManager gives null.
     */
    private static NetworkInfo getActiveNetworkInfo() {
        if (cachedState != null) {
            synchronized (FeatureSwitches.class) {
                if (cachedState != null) return cachedState.networkInfo;
            }
        }
        NetworkInfo info = null;
        try {
            ConnectivityManager cm = (ConnectivityManager)
                    NetworkParamsHolder.getParams().getConfig().getContext()
                            .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                Log.w("ConnectivityStatus", "isQuickNet,ConnectivityManager==null");
                return null;
            }
            info = cm.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                return info;
            }
            // Fall back to any other network that reports itself connected.
            NetworkInfo[] infos = cm.getAllNetworkInfo();
            if(infos == null){
              return info;
            }
            for(int i = 0;i< infos.length;i++){
                if(infos[i]!=null&&infos[i].isConnected()){
                    return infos[i];
                }
            }
        } catch (Exception ignored) {
            com.google.a.a.a.a.a.a_2.a();
        }
        // After an exception this returns whatever active info was read before it, which may be
        // null.
        return info;
    }

    /**
     * Example: a mobile network whose extra info is "CMNET:GPRS" is lowercased to "cmnet:gprs",
     * which contains "cmnet", so the name is "cmnet"; mobile info with no extra info stays
     * "unknown".
     */
    private static String getNetworkTypeName() {
        if (cachedState != null) {
            synchronized (FeatureSwitches.class) {
                if (cachedState != null) return cachedState.typeName;
            }
        }
        NetworkInfo info = getActiveNetworkInfo();
        if (info == null) {
            return "no_network";
        }
        int type = info.getType();
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        String ret = "unknown";
        if (info.getExtraInfo() != null) {
            ret = info.getExtraInfo().toLowerCase();
        }
        if (type == ConnectivityManager.TYPE_MOBILE) {
            // Tokens are tested in this order and the first match wins, so a string that holds two
            // tokens reduces to the earlier one.
            if (ret.contains("cmwap")) {
                ret = "cmwap";
            } else if (ret.contains("cmnet")) {
                ret = "cmnet";
            } else if (ret.contains("uniwap")) {
                ret = "uniwap";
            } else if (ret.contains("uninet")) {
                ret = "uninet";
            } else if (ret.contains("3gwap")) {
                ret = "3gwap";
            } else if (ret.contains("3gnet")) {
                ret = "3gnet";
            } else if (ret.contains("ctwap")) {
                ret = "ctwap";
            } else if (ret.contains("ctnet")) {
                ret = "ctnet";
            }
        } else {
            // Every type that is neither Wi-Fi nor mobile is reported as "wifi".
            ret = "wifi";
        }
        return ret;
    }

    /**
     * Codes returned by getNetworkType; 99 means no network.
     */
    public static final int NET_TYPE_NO_NETWORK = 99;

    public static final int NET_TYPE_GPRS_PROXY = 0;

    public static final int NET_TYPE_GPRS_NOPROXY = 1;

    public static final int NET_TYPE_WIFI = 2;

}
