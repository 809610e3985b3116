/*
 * Runs a DownloadTask's callback with the bundle that DownloadUtils builds from false, the task's
 * URL and null.
 */
package com.MelvaLor.mini.feature.webview;

final class CallbackRunnable implements Runnable {

    final DownloadTask client;

    CallbackRunnable(DownloadTask client) {
        this.client = client;
    }

    @Override
    public final void run() {
        client.callback.onReceiveValue(DownloadUtils.buildResultBundle(false, client.url, null));
    }
}
