package com.MelvaLor.mini.infoflow.main.bridge.net.factory;

/**
 * Marker interface with no members; T is not used by it.
 */
public interface Bridge<T> {
}
