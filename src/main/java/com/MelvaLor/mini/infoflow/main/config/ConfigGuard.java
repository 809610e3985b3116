/*
 * Stateless token class; the byte constructor ignores its argument and lets package code create
 * instances.
 */
package com.MelvaLor.mini.infoflow.main.config;

public final class ConfigGuard {
    /* synthetic */ ConfigGuard(byte b) {
        this();
    }

    private ConfigGuard() {
    }
}
