/*
 * Stand-in: part of the vendor ChannelSDK core (not served by any registry), written from its
 * callers in com.uc.channelsdk, called members only.
 * A request: its URL, JSON body, the parse of the answer and what is done with it. RequestSender
 * sends it.
 */
package com.uc.channelsdk.base.business;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.util.HashMap;

public abstract class BaseRequestHandler {
    protected final Context context;

    protected BaseRequestHandler(Context context) {
        this.context = context;
    }

    public abstract String getRequestUrl();

    public abstract String getRequestBody();

    public abstract Object parseResponse(String response);

    /** errorCode is 0 for an answer of 200, the HTTP status for another answer, -1 when none came. */
    public abstract void onResponse(Object response, int errorCode);

    protected HashMap<String, String> buildClientInfo(HashMap<String, String> params) {
        HashMap<String, String> info = new HashMap<String, String>();
        if (params != null) {
            info.putAll(params);
        }
        info.put("app_key", ChannelInfoHolder.getInstance().appKey);
        info.put("pkg", context.getPackageName());
        try {
            PackageInfo pkg = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            info.put("ver", pkg.versionName);
        } catch (Exception e) {
            info.put("ver", "");
        }
        return info;
    }

    protected HashMap<String, String> buildBaseInfo(HashMap<String, String> params) {
        HashMap<String, String> info = new HashMap<String, String>();
        info.put("model", Build.MODEL);
        info.put("os_ver", Build.VERSION.RELEASE);
        info.put("sdk_ver", String.valueOf(Build.VERSION.SDK_INT));
        return info;
    }

    protected HashMap<String, String> buildRuntimeInfo() {
        HashMap<String, String> info = new HashMap<String, String>();
        info.put("time", String.valueOf(System.currentTimeMillis()));
        return info;
    }
}
