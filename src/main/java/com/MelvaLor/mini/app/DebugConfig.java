package com.MelvaLor.mini.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.uc.common.util.app.AppContextProvider;

/**
 * Whether this is a debug build of the app.
 */
public final class DebugConfig {
    public static boolean isDebug() {
        Context context = AppContextProvider.getAppContext();
        // False while there is no app context yet; otherwise the manifest's debuggable flag
        // decides.
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
