/*
 * Callback interface that reports load progress as a percentage value.
 */
package com.MelvaLor.mini.infoflow.article2;

/**
 * 进度监听器
 */
public interface ProgressListener {
    void onProgress(int percent);
}
