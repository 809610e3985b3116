package com.MelvaLor.mini.base.url;

import android.net.Uri;

import com.uc.common.util.device.DeviceInfo;

import java.util.Locale;

/**
 * Expands a url's "uc_param_str" list of two-letter parameter codes into the parameters
 * themselves: "uc_param_str=dnve" appends "&dn=<device id>&ve=<version>". Codes this client has
 * no value for are left out; a url without the list is returned as it is.
 */
public final class UrlRewriter {
    public static final String VERSION = "1.0.1.105";

    public static String rewrite(String url, boolean encode) {
        if (url == null || !url.contains("uc_param_str=")) {
            return url;
        }
        String codes;
        try {
            codes = Uri.parse(url).getQueryParameter("uc_param_str");
        } catch (RuntimeException e) {
            return url;
        }
        if (codes == null) {
            return url;
        }
        int hash = url.indexOf('#');
        StringBuilder out = new StringBuilder(hash < 0 ? url : url.substring(0, hash));
        for (int i = 0; i + 1 < codes.length(); i += 2) {
            String code = codes.substring(i, i + 2);
            String value = valueOf(code);
            if (value != null && !url.contains("&" + code + "=") && !url.contains("?" + code + "=")) {
                out.append('&').append(code).append('=').append(encode ? Uri.encode(value) : value);
            }
        }
        if (hash >= 0) {
            out.append(url, hash, url.length());
        }
        return out.toString();
    }

    private static String valueOf(String code) {
        switch (code) {
            case "dn":
                return DeviceInfo.getDeviceId();
            case "ve":
                return VERSION;
            case "la":
                return Locale.getDefault().getLanguage();
            case "fr":
            case "pf":
                return "android";
            default:
                return null;
        }
    }
}
