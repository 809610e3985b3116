package com.MelvaLor.mini.infoflow.main.base.callback;

/**
 * One-shot completion callback.
 */
public interface Listener {
    void onDone();
}
