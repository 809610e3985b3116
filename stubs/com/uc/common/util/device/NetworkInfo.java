/* Stand-in: the vendor's network facts (connection type name and operator), read from the host. */
package com.uc.common.util.device;

import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import com.uc.common.util.app.AppContextProvider;

public final class NetworkInfo {
    private NetworkInfo() {
    }

    /** "wifi", "mobile" or "none". */
    public static String getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) AppContextProvider.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    public static String getOperator() {
        TelephonyManager tm = (TelephonyManager) AppContextProvider.getContext().getSystemService("phone");
        String operator = tm != null ? tm.getNetworkOperator() : null;
        return operator != null ? operator : "";
    }
}
