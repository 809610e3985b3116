/*
 * Holds a single InfoFlowManager, created when the host is constructed.
 */
package com.MelvaLor.mini.infoflow.main;

public final class InfoFlowHost {
    public final InfoFlowManager manager = new InfoFlowManager();
}
