/*
 * Runnable that, when run, calls ChannelListAdapter.submitSelectedTags with the adapter it was
 * given.
 */
package com.MelvaLor.mini.infoflow.main.channel.widget.tabs;

final class ResetTouchModeRunnable implements Runnable {
    final ChannelListAdapter adapter;

    ResetTouchModeRunnable(ChannelListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void run() {
        ChannelListAdapter.submitSelectedTags(adapter);
    }
}
