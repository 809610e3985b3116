/* Stand-in: the vendor's device-identity SDK. The id is the platform's ANDROID_ID; the phone
 * identifiers it also offered are not readable here, so they are empty. */
package com.device.ident.core;

import android.content.Context;
import android.provider.Settings;

public final class DeviceIdentity {
    public static String get(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getImei() {
        return "";
    }

    public static String getMacAddress() {
        return "";
    }
}
