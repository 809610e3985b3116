/*
 * Stand-in: the vendor's holder of the application context, written from its callers. The
 * Application calls init(this) first; every spelling of AppContextProvider and ContextManager
 * points here.
 */
package com.uc.common.util.app;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class AppContextProvider {
    public static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return appContext;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static Context getApplicationContext() {
        return appContext;
    }

    public static Resources getResources() {
        return appContext.getResources();
    }

    public static AssetManager getAssets() {
        return appContext.getAssets();
    }

    public static DisplayMetrics getDisplayMetrics() {
        return appContext.getResources().getDisplayMetrics();
    }

    public static PackageManager getPackageManager() {
        return appContext.getPackageManager();
    }

    public static String getPackageName() {
        return appContext.getPackageName();
    }
}
