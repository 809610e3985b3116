/*
 * Runs a single parent-handler call. The pooled bundle is obtained, filled, passed on and recycled
 * within run, so the parent handler must not keep it.
 */
package com.MelvaLor.mini.infoflow.main.channel.feed;

import com.MelvaLor.mini.infoflow.main.base.event.EventKeys;
import com.MelvaLor.mini.infoflow.main.base.event.PooledBundle;

/** Sends event 30 carrying the stored value 100 to the handler's parent. */
final class DelayedLoadTask implements Runnable {
    final BaseChannelHandler owner;
    final long delayMs;

    DelayedLoadTask(BaseChannelHandler handler) {
        // Every instance carries the same value, 100.
        this.delayMs = 100L;
        this.owner = handler;
    }

    @Override
    public final void run() {
        PooledBundle bundle = PooledBundle.obtain();
        bundle.put(EventKeys.CHANNEL_ID, Long.valueOf(delayMs));
        owner.parentHandler.onEntry(0x1E, bundle, null);
        bundle.recycle();
    }
}
