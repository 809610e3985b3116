/*
 * Runnable wrapping CacheManager.clearCache, so cache clearing can be handed to anything that runs
 * Runnables.
 */
package com.MelvaLor.mini.feature.webview;

import com.MelvaLor.mini.business.cache.CacheManager;

final class ClearCacheTask implements Runnable {
    final  JsBridgeWebViewClient outer;

    ClearCacheTask(JsBridgeWebViewClient jsBridgeWebViewClient) {
        super();
        this.outer = jsBridgeWebViewClient;

    }

    @Override
    public final void run() {
        CacheManager.clearCache();
    }
}
