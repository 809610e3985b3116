package com.MelvaLor.mini;

/**
 * What is still to do once in this run: the first drawn frame starts the startup tasks.
 */
public final class StartupState {
    /**
     * Starts true in each new process; nothing here sets it back.
     */
    public static boolean pendingFirstDraw = true;
}
