/*
 * Runnable that asks the owning ChannelBar to restore the given card's scale when it runs, for
 * example from a delayed post.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tabs;

final class DelayedSwitchTask implements Runnable {
    final ChannelBar owner;
    final CardState state;

    DelayedSwitchTask(ChannelBar owner, CardState cardState) {
        this.owner = owner;
        this.state = cardState;
    }

    @Override
    public final void run() {
        this.owner.restoreCardScale(this.state);
    }
}
