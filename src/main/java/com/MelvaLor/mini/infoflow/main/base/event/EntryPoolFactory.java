package com.MelvaLor.mini.infoflow.main.base.event;

/**
 * Supplies fresh PooledBundle instances when the pool for the current thread is empty.
 */
final class EntryPoolFactory implements Factory {
    EntryPoolFactory() {
    }

    @Override
    public final Object create() {
        return new PooledBundle((byte) 0);
    }
}
