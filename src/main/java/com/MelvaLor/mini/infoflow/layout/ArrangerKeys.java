/*
 * Issues integer keys from a counter; KEY_FLAG receives the first one, 0.
 */
package com.MelvaLor.mini.infoflow.layout;

public final class ArrangerKeys {
    private static int sCounter = 0;

    public static final int KEY_FLAG = sCounter++;
}
