/*
 * Shows the download prompt of the callback's task when TaskScheduler runs it after the response
 * headers are stored.
 */
package com.MelvaLor.mini.feature.download.prompt;

final class ResponseRunnable implements Runnable {
    final HeadRequestCallback task;

    ResponseRunnable(HeadRequestCallback callback) {
        this.task = callback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.task.task.showPrompt();
    }
}
