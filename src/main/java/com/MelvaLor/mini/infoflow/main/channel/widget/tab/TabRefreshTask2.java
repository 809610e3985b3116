/*
 * Runs ChannelContainer.refreshAdjacentTabs for the stored container.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tab;

final class TabRefreshTask2 implements Runnable {
    final ChannelContainer owner;


    TabRefreshTask2(ChannelContainer container) {
        this.owner = container;
    }

    @Override
    public final void run() {
        ChannelContainer.refreshAdjacentTabs(this.owner);
    }
}
