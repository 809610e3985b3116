/* Stand-in: the vendor's device identity (IMEI and MAC address), read from the host. A host that
 * gives none (no telephony, no permission) answers an empty string. */
package com.uc.common.util.device;

import android.telephony.TelephonyManager;

import com.uc.common.util.app.AppContextProvider;

import java.net.NetworkInterface;
import java.util.Collections;

public final class DeviceIdentity {
    private DeviceIdentity() {
    }

    public static String getImei() {
        try {
            TelephonyManager tm = (TelephonyManager) AppContextProvider.getContext().getSystemService("phone");
            String imei = tm != null ? tm.getImei() : null;
            return imei != null ? imei : "";
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static String getMacAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                if (mac != null && mac.length == 6) {
                    StringBuilder sb = new StringBuilder();
                    for (byte b : mac) {
                        sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b));
                    }
                    return sb.toString();
                }
            }
        } catch (Exception e) {
            return "";
        }
        return "";
    }
}
