package com.MelvaLor.mini.feature.webview;

import com.uc.thread.TaskScheduler;

/**
 * The browser's first finished page: the web cache left from earlier runs is cleared in the
 * background, once per run.
 */
final class FirstLoadRunnable implements Runnable {
    final JsBridgeWebViewClient client;

    FirstLoadRunnable(JsBridgeWebViewClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        // The page is marked before the clear is queued, so the flag is set first.
        client.page.setInitialized();
        TaskScheduler.execute(new ClearCacheTask(client));
    }
}
