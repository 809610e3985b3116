package com.MelvaLor.mini.infoflow.main.base.event;

/**
 * Produces a new instance for a Pool.
 */
public interface Factory<T> {
    T create();
}
