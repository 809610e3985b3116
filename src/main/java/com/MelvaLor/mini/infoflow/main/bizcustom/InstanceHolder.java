/*
 * Holds the single BizCustomConfig, created when this holder class first loads.
 */
package com.MelvaLor.mini.infoflow.main.bizcustom;

final class InstanceHolder {
    static final BizCustomConfig INSTANCE = new BizCustomConfig((byte)0);
}
