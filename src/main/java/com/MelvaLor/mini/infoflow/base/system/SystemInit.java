package com.MelvaLor.mini.infoflow.base.system;

import android.content.Context;

/**
 * Start-up of the feed's system facts: loads SystemInfo once.
 */
public final class SystemInit {
    public static void init(Context context) {
        // Repeat calls do nothing once SystemInfo has loaded.
        SystemInfo.load();
    }
}
