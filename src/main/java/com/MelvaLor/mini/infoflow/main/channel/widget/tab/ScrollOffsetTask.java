/*
 * Runnable that, when run, passes its loader's owner and the stored time value to
 * ChannelContainer2.refreshIfExpired.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tab;

final class ScrollOffsetTask implements Runnable {
    final SubChannelLoader owner;
    final long value;

    ScrollOffsetTask(SubChannelLoader loader, long timeLimit) {
        owner = loader;
        value = timeLimit;
    }

    @Override
    public final void run() {
        ChannelContainer2.refreshIfExpired(owner.owner, value);
    }
}
