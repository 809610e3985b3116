package com.MelvaLor.mini.feature.webclient.dialog;

import android.os.SystemClock;

/**
 * Guards against pages that flood the user with JS dialogs: more than MAX_DIALOGS alert, confirm
 * or prompt dialogs from one host within WINDOW_MS blocks the next one.
 */
public final class JsDialogGuard {
    static final int MAX_DIALOGS = 3;
    static final long WINDOW_MS = 3000L;
    private static String host;
    private static int count;
    private static long firstTime;

    public static synchronized void recordHost(String newHost) {
        long now = SystemClock.elapsedRealtime();
        // The window runs from the first dialog and does not slide. Example: one host at 0, 1, 2
        // and 2.5 s gives count 4, blocked; a dialog at 3.1 s starts over at 1. A null host always
        // starts over.
        if (newHost == null || !newHost.equals(host) || now - firstTime > WINDOW_MS) {
            host = newHost;
            count = 0;
            firstTime = now;
        }
        count++;
    }

    public static synchronized boolean isBlocked() {
        return count > MAX_DIALOGS;
    }

    public static synchronized void reset() {
        host = null;
        count = 0;
    }
}
