/*
 * Runnable that, when run, inserts the captured channel id at the captured position in the owner's
 * channel container, passing true and false for its two flags.
 */
package com.MelvaLor.mini.infoflow.main.channel.feed;

final class DelayedChannelScroll implements Runnable {
    final InfoFlowController owner;
    final long channelId;
    final int position;

    DelayedChannelScroll(InfoFlowController owner, long channelId, int position) {
        this.owner = owner;
        this.channelId = channelId;
        this.position = position;
    }

    @Override
    public final void run() {
        owner.channelContainer.insertChannel(channelId, position, true, false);
    }
}
