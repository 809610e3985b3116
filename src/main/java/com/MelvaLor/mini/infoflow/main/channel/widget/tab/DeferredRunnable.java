/*
 * Wraps a ChannelContainer2 in a Runnable, so that the static loadAdjacentTabs call on that
 * container can be scheduled to run later.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tab;

final class DeferredRunnable implements Runnable {
    final ChannelContainer2 container;

    DeferredRunnable(ChannelContainer2 channelContainer2) {
        this.container = channelContainer2;
    }

    @Override
    public final void run() {
        ChannelContainer2.loadAdjacentTabs(container);
    }
}
