/*
 * Holds the shared ValueStore, created when the class loads.
 */
package com.MelvaLor.mini.infoflow.main.business.media;

public final class ValueStoreHolder {
    public static ValueStore store = new ValueStore((byte) 0);
}
