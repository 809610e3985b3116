/*
 * Hands out consecutive ints starting at zero: each next() returns the current value, then
 * increments it.
 */
package com.MelvaLor.mini.infoflow.main.business.media.mediaplayer.message;

final class IdCounter {
    private int value = 0;

    protected final int next() {
        return value++;
    }

    private IdCounter() {
    }

    IdCounter(byte unused) {
        this();
    }
}
