/*
 * Two-outcome callback whose methods CallbackListener calls on success or failure.
 */
package com.MelvaLor.mini.infoflow.main.channel.feed;

/**
 * 加载回调
 */
public interface LoadCallback {
    void onSuccess();
    void onFailure();
}
