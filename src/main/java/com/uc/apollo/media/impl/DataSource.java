package com.uc.apollo.media.impl;

/**
 * Where a player reads its media from.
 */
public abstract class DataSource {
    /** Lets go of what the source holds. */
    public void reset() {
    }
}
