package com.MelvaLor.mini.infoflow.main.base.event;

/**
 * Called for each entry; the return value may be ignored by callers.
 */
public interface EntryVisitor {
    boolean onEntry(int key, PooledBundle data, PooledBundle extra);
}
