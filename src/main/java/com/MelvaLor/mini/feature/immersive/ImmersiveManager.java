package com.MelvaLor.mini.feature.immersive;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

/**
 * The status bar's colour and immersive (full-screen) mode of the activity's window. mode is 1
 * while immersive mode was entered through enter(), else 0.
 */
public final class ImmersiveManager {
    private static ImmersiveManager instance;
    public int mode;

    public static ImmersiveManager getInstance() {
        if (instance == null) {
            instance = new ImmersiveManager();
        }
        return instance;
    }

    /** The status bar can be coloured and drawn over (API 21 and later). */
    public boolean isEnabled() {
        // Window.setStatusBarColor and the status bar flags used here exist from API 21.
        return Build.VERSION.SDK_INT >= 21;
    }

    public boolean isSupported() {
        return isEnabled();
    }

    public boolean isImmersiveSupported() {
        return isEnabled();
    }

    public void setStatusBarColor(Context context, int color) {
        // A context that is not an Activity, or an API level below 21, is ignored silently.
        if (context instanceof Activity && isEnabled()) {
            ((Activity) context).getWindow().setStatusBarColor(color);
        }
    }

    public void setColor(Context context, int color) {
        setStatusBarColor(context, color);
    }

    public void enter(Activity activity) {
        StatusBarHelper.applyImmersive(activity);
        // mode changes only after the flags do, so it reflects only calls made through this class.
        mode = 1;
    }

    public void exit(Activity activity) {
        StatusBarHelper.restore(activity);
        mode = 0;
    }
}
