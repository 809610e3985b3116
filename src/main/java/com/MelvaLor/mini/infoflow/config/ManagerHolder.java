/*
 * Holds the single InfoFlowManager, built when this holder class initializes.
 */
package com.MelvaLor.mini.infoflow.config;

final class ManagerHolder {
    static InfoFlowManager INSTANCE = new InfoFlowManager((byte) 0);
}
