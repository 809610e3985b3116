/*
 * Holds one DownloadPromptTask, created at class load and shared by every prompt.
 */
package com.MelvaLor.mini.feature.download.prompt;

final class SharedState {
    static final DownloadPromptTask task = new DownloadPromptTask();
}
