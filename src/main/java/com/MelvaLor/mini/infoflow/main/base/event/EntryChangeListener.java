package com.MelvaLor.mini.infoflow.main.base.event;

/**
 * Told when the bundle stored under a key is replaced.
 */
public interface EntryChangeListener {
    boolean onEntryChanged(int key, PooledBundle oldValue, PooledBundle newValue);
}
