/*
 * Creates the single shared ListenerRegistry once, when this class is first initialized.
 */
package com.MelvaLor.mini.services.networkstate;

public final class RegistryHolder {
    public static ListenerRegistry registry = null;

    static {
        ListenerRegistry archive;
        archive = new ListenerRegistry();
        registry = archive;
    }
}
