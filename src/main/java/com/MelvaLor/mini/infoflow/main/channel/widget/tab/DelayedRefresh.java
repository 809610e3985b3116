/*
 * Runnable that runs the static expiry refresh for the loader's container, using the timestamp
 * captured when the runnable was created.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tab;

final class DelayedRefresh implements Runnable {
    final long timestamp;
    final ChannelDataLoader owner;

    DelayedRefresh(ChannelDataLoader owner, long timestamp) {
        this.owner = owner;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        ChannelContainer.refreshIfExpired(owner.container, timestamp);
    }
}
