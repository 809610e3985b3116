/*
 * Holds one ImmerseController, built with byte 0 at class load and returned by getInstance.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.immerse;

public final class SharedInstanceHolder {
    private static ImmerseController instance = new ImmerseController((byte) 0);

    public static ImmerseController getInstance() {
        return instance;
    }
}
