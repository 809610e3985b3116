package com.MelvaLor.mini.feature.update2;

/**
 * Told on the main thread whether the plugin was installed.
 */
public interface UpdateListener {
    /**
     * version is the one just installed.
     */
    void onInstallSuccess(int version);

    void onInstallFailure();
}
