/*
 * Callback interface with paired notifications for when an operation starts and when it ends.
 */
package com.MelvaLor.mini.infoflow.article2;

/**
 * 开始/结束状态监听器
 */
public interface SyncListener {
    void onStart();

    void onEnd();
}
